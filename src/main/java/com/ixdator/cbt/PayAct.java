/*
 * Shows an order's number and price and lets the user pay it through the Alipay or WeChat SDK.
 * onCreate either starts CreateOrderTask, whose callbacks onCreateLoadText and
 * onCreateOrderComplete fill in the serial number and order_uuid and reveal the pay section, or
 * takes both values straight from the intent. The pay button records the chosen method in
 * payTypeFlag and starts LoadPayDataTask with order_uuid. onPayDataComplete then marks a zero
 * amount as paid, runs the Alipay PayTask on a worker thread whose result returns through
 * mHandler, or builds a WeChat PayReq from the returned JSON.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.listener.CreateOrderListener;
import com.ixdator.cbt.listener.PayListener;
import com.ixdator.cbt.net.CreateOrderTask;
import com.ixdator.cbt.net.LoadPayDataTask;
import com.ixdator.cbt.security.Result;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 支付页面
 */
public class PayAct extends Activity implements View.OnClickListener, CreateOrderListener, CompoundButton.OnCheckedChangeListener, PayListener {
	private TextView					orderNumTv			= null;
	private TextView					priceTv				= null;
	private Button						backBtn				= null;
	private CheckBox					alipayCbox			= null;
	private CheckBox					wxCbox				= null;
	private Button						payBtn				= null;
	private Button						managerOrderBtn		= null;
	private LinearLayout				payedLayout			= null;
	private TextView					payStateTv			= null;
	private ImageView					payStateIV			= null;
	private ProgressBar					pb					= null;
	private LinearLayout				payingLayout		= null;
	/**
	 * Order id sent to LoadPayDataTask; it comes from the intent or from onCreateLoadText and
	 * stays null until one of them sets it.
	 */
	private String						order_uuid			= null;
	private CreateOrderTask				task				= null;
	private LoadPayDataTask				payTask				= null;

	/**
	 * Message.what that routes the Alipay result from the worker thread into mHandler.
	 */
	private static final int ALIPAY_SDK_PAY_FLAG = 1;
	/**
	 * 1 means Alipay and 2 means WeChat; it is set when pay is pressed and read later by
	 * onPayDataComplete to choose which SDK handles the returned data.
	 */
	private int payTypeFlag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_main);
		payedLayout			= (LinearLayout) findViewById(R.id.pay_main_payedLayout);
		backBtn				= (Button) findViewById(R.id.pay_main_backBtn);
		payBtn				= (Button) findViewById(R.id.pay_main_payBtn);
		managerOrderBtn		= (Button) findViewById(R.id.pay_main_manageOrderBtn);
		alipayCbox			= (CheckBox) findViewById(R.id.pay_main_alipayCbox);
		wxCbox				= (CheckBox) findViewById(R.id.pay_main_wxCbox);
		orderNumTv			= (TextView) findViewById(R.id.pay_main_orderNumTv);
		priceTv				= (TextView) findViewById(R.id.pay_main_orderPriceTv);
		payStateTv			= (TextView) findViewById(R.id.pay_main_payStateTv);
		payStateIV			= (ImageView) findViewById(R.id.pay_main_payStateIV);
		payingLayout		= (LinearLayout) findViewById(R.id.pay_main_payingLayout);
		pb					= (ProgressBar) findViewById(R.id.pay_main_pb);
		// Only the progress bar shows at first; the pay and paid sections stay hidden, so pay
		// cannot be pressed before an order id exists.
		pb.setVisibility(View.VISIBLE);
		payingLayout.setVisibility(View.GONE);
		payedLayout.setVisibility(View.GONE);
		backBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		managerOrderBtn.setOnClickListener(this);
		alipayCbox.setOnCheckedChangeListener(this);
		wxCbox.setOnCheckedChangeListener(this);
		// A missing price extra is displayed as "¥ null" by string concatenation.
		priceTv.setText("¥ "+getIntent().getStringExtra("price"));
		// A non-empty need_uuid means the order must first be created from the coupon, need and
		// solution ids; otherwise the caller passes an existing order's serial number and id.
		if(getIntent().getStringExtra("need_uuid")!=null && !getIntent().getStringExtra("need_uuid").equals("")){
			//发出创建订单的请求，请求创建订单
			task = new CreateOrderTask( this );
			task.setOnCreateOrderListener( this );
			task.execute(getIntent().getStringExtra("coupon_uuid"),getIntent().getStringExtra("need_uuid"),getIntent().getStringExtra("solution_uuid"));
		}else{//得到需要的参数，直接加载数据
			pb.setVisibility(View.GONE);
			payingLayout.setVisibility(View.VISIBLE);
			payedLayout.setVisibility(View.GONE);
			orderNumTv.setText(getIntent().getStringExtra("serialNum"));
			order_uuid = getIntent().getStringExtra("order_uuid");
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pay_main_backBtn:
			finish();
			break;
		case R.id.pay_main_payBtn:
			// With neither box checked, only the toast is shown; neither branch below runs, so no
			// task starts.
			if(!alipayCbox.isChecked() && !wxCbox.isChecked()){
				Toast.makeText(this, "请选择一种支付方式", Toast.LENGTH_SHORT).show();
			}
			// onCheckedChanged lets at most one box be checked, so only one branch applies; the
			// second task argument always equals the payTypeFlag just set.
			if(alipayCbox.isChecked()){
				payTypeFlag = 1;
				payTask = new LoadPayDataTask(this);
				payTask.setOnPayListener(this);
				payTask.execute(order_uuid,"1");
			}else if(wxCbox.isChecked()){
				payTypeFlag = 2;
				payTask = new LoadPayDataTask(this);
				payTask.setOnPayListener(this);
				payTask.execute(order_uuid,"2");
			}
			break;
		case R.id.pay_main_manageOrderBtn:
			// Finishes any live Order3In1Act and PushOrderAct through their static INSTANCE
			// references, then replaces this screen with OrderAct.
			if(Order3In1Act.INSTANCE!=null){
				Order3In1Act.INSTANCE.finish();
			}
			if(PushOrderAct.INSTANCE!=null){
				PushOrderAct.INSTANCE.finish();
			}
			startActivity(new Intent(this, OrderAct.class));
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreateLoadText(String key, String values) {
		if(key.equals("serialNum")){//订单编号
			orderNumTv.setText(values);
		}else if(key.equals("order_uuid")){//订单ID，用于支付用
			order_uuid = values;
		}
	}
	@Override
	public void onCreateOrderComplete(String msg) {
		pb.setVisibility(View.GONE);
		if(msg.equals("0000")){
			payingLayout.setVisibility(View.VISIBLE);
			payedLayout.setVisibility(View.GONE);
			
			if(RepairPlanAct.INSTANCE!=null){
				RepairPlanAct.INSTANCE.finish();
			}
			if(WashPlanAct.INSTANCE!=null){
				WashPlanAct.INSTANCE.finish();
			}
			if(InsurancePlanAct.INSTANCE!=null){
				InsurancePlanAct.INSTANCE.finish();
			}
			
			if(CreateOrderAct.INSTANCE!=null){
				CreateOrderAct.INSTANCE.finish();
			}
			
			if(RepairPlanDetailAct.INSTANCE!=null){
				RepairPlanDetailAct.INSTANCE.finish();
			}
			if(WashPlanDetailAct.INSTANCE!=null){
				WashPlanDetailAct.INSTANCE.finish();
			}
			if(InsurancePlanDetailAct.INSTANCE!=null){
				InsurancePlanDetailAct.INSTANCE.finish();
			}
		}else{
			Toast.makeText(this, msg+"请重新提交订单", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton view, boolean isCheck) {
		// Checking one box unchecks the other. Unchecking a box leaves the other box as it is, so
		// both may end up unchecked.
		switch (view.getId()) {
		case R.id.pay_main_alipayCbox:
			if(isCheck){
				wxCbox.setChecked(false);
			}
			alipayCbox.setChecked(isCheck);
			break;
		case R.id.pay_main_wxCbox:
			if(isCheck){
				alipayCbox.setChecked(false);
			}
			wxCbox.setChecked(isCheck);
			break;
		default:
			break;
		}
	}
	@Override
	public void onPayDataComplete(String retcode, String payData) {
		if(retcode.equals("0000") && payData!=null){//成功生成数据，可以调用SDK支付
			// From here on, the back button is disabled, and onBackPressed already does nothing.
			backBtn.setEnabled(false);
			if(payData.equals("0")){//如果返回的是零元，就不调用支付sdk了
				payBtn.setVisibility(View.GONE);
				payedLayout.setVisibility(View.VISIBLE);
				payStateIV.setImageResource(R.drawable.pay_suc_icon);
				payStateTv.setText("恭喜您支付成功");
			}else{
				//调起sdk
				switch (payTypeFlag) {
				case 1:
					// Runs the Alipay call off the main thread and hands its result string to
					// mHandler, because views may only be updated on the main thread.
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							PayTask alipay = new PayTask(PayAct.this);
							String result = alipay.pay(payData);

							Message msg = new Message();
							msg.what = ALIPAY_SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};
					Thread payThread = new Thread(payRunnable);
					payThread.start();
					break;
				case 2:
					try{
						// payData must be JSON with retcode 0 and the keys prepayid, noncestr,
						// timestamp, package and sign. A missing key makes getString throw
						// JSONException, which the catch below turns into a toast.
						IWXAPI msgApi = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
						//得到服务器返回数据
						JSONObject json = new JSONObject(payData);
						if(null != json && json.getInt("retcode") == 0 ){
							//调起微信支付
							PayReq payRequest = new PayReq();
							payRequest.appId 			= "YOUR_WX_APP_ID";
							payRequest.partnerId		= "YOUR_WX_PARTNER_ID";
							payRequest.prepayId			= json.getString("prepayid");
							payRequest.nonceStr			= json.getString("noncestr");
							payRequest.timeStamp		= json.getString("timestamp");
							payRequest.packageValue		= json.getString("package");
							payRequest.sign				= json.getString("sign");
							payRequest.extData			= "app data"; // optional
							Toast.makeText(PayAct.this, "正常调起支付", Toast.LENGTH_SHORT).show();
							msgApi.sendReq(payRequest);
						}else{
							// A nonzero retcode shows the server's retmsg in the log and a toast.
							Log.d("PAY_GET_TOKEN", "返回错误" +json.getString("retmsg"));
							Toast.makeText(PayAct.this, "返回错误" +json.getString("retmsg"), Toast.LENGTH_SHORT).show();
						}
					}catch(Exception e){
						Log.e("TASK_GET_TOKEN", "异常：" +e.getMessage());
						Toast.makeText(PayAct.this,"异常：" +e.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
			}
		}
	}
	@Override
	public void onBackPressed() {
		//使返回按钮失效，防止这时候返回创建订单页面
	}
	/**
	 * Created along with the activity on the main thread, so handleMessage runs there and may
	 * update views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALIPAY_SDK_PAY_FLAG: {
				// Result parses the raw Alipay string, and only resultStatus is read. 8000 shows a
				// pending notice and any other status shows failure; every branch hides the pay
				// button.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					payBtn.setVisibility(View.GONE);
					payedLayout.setVisibility(View.VISIBLE);
					payStateIV.setImageResource(R.drawable.pay_suc_icon);
					payStateTv.setText("恭喜您支付成功");
					
					break;
				} else if (TextUtils.equals(resultStatus, "8000")) {
					payBtn.setVisibility(View.GONE);
					payedLayout.setVisibility(View.VISIBLE);
					payStateIV.setImageResource(R.drawable.pay_fail_icon);
					payStateTv.setText("支付结果正在确认，请联系客服");
					break;
				} else {
					payBtn.setVisibility(View.GONE);
					payedLayout.setVisibility(View.VISIBLE);
					payStateIV.setImageResource(R.drawable.pay_fail_icon);
					payStateTv.setText("很遗憾支付失败");
					break;
				}
			}
			case ALIPAY_SDK_CHECK_FLAG: {
				Toast.makeText(PayAct.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();

				break;
			}
			default:
				break;
			}
		};
	};
	private static final int ALIPAY_SDK_CHECK_FLAG = 2;
}
