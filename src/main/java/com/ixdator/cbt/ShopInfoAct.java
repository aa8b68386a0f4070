/*
 * Shows one shop's details and its paged comments. init first fills the views from the launching
 * Intent's extras. LoadShopInfoTask then overwrites them one key at a time through
 * onCreateLoadText. LoadCommentTask results arrive in onSyncAddAll, where currentHandle decides
 * whether the adapter's list is replaced or appended to. The loading label works as the button
 * that asks for the next page, using the last comment's timeID. Both tasks start in onCreate and
 * are cancelled in onDestroy if they are still running.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.adapter.CommentAdapter;
import com.ixdator.cbt.bean.CommentBean;
import com.ixdator.cbt.listener.CreateOrderListener;
import com.ixdator.cbt.listener.LoadDataListener;
import com.ixdator.cbt.net.LoadCommentTask;
import com.ixdator.cbt.net.LoadShopInfoTask;
import com.ixdator.cbt.util.Tools;
import com.ixdator.cbt.view.NestListView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家信息页面
 */
public class ShopInfoAct extends Activity implements CreateOrderListener, LoadDataListener {
	
	/**
	 * Idle text of the loading label. The label's click handler only starts a request while the
	 * label shows exactly this text, so a second click during LOADING_STR does nothing.
	 */
	public static final String START_LOADING_STR = "点击加载评论";
	
	private static final String LOADING_STR = "正在加载更多评论";
	
	private static final int REFRESH = 291;
	private static final int LOAD_MORE = 292;
	/**
	 * Entry i is the highlighted icon for certification code i+1, in the same order as certifyIVs,
	 * which also holds six views.
	 */
	private static final int[] CERTIFY_ICONS = new int[] {R.drawable.cha_s_icon_highlight, R.drawable.jian_s_icon_highlight, R.drawable.lu_s_icon_hightlight,
		R.drawable.ying_s_icon_highlight, R.drawable.fa_s_icon_highlight, R.drawable.bao_s_icon_highlight};
	
	private Button backBtn;
	private TextView titleTv;
	private TextView kmTv;
	private TextView addrTv;
	private TextView telTv;
	private RelativeLayout imgLayout;
	private TextView positionTv;
	private TextView timeTv;
	private TextView levelTv;
	private TextView leaderJobTv;
	private TextView staffJobTv;
	private TextView introduceTv;
	private TextView commentTitleTv;
	private TextView loadingTv;
	private NestListView commentLv;
	private ProgressBar loadingPb;
	private ImageView[] certifyIVs = null;
	private CommentAdapter adapter = null;
	private ScrollView sv;
	private TableRow certifyLayout;
	
	private List<CommentBean> commentData;
	
	/**
	 * Stays true until the first comment result arrives, so the scroll call in onSyncAddAll runs
	 * only once.
	 */
	private boolean isFirst = true;
	/**
	 * Becomes false when no imgUrl extra was passed; only then does the merchantPic value from the
	 * shop info task load the image.
	 */
	private boolean isHaveImg = true;
	/**
	 * Starts at REFRESH and switches to LOAD_MORE after a refresh returns at least one comment;
	 * nothing switches it back.
	 */
	private int currentHandle = REFRESH;
	
	private LoadShopInfoTask shopInfoTask = null;
	private LoadCommentTask commentTask = null;
	
	/**
	 * Raw certification string from the shop info task, passed unchanged to CertifyAct; it stays
	 * empty until the certify key arrives.
	 */
	private String certify = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_info_main);
		
		backBtn = (Button) findViewById(R.id.shop_info_main_backBtn);
		titleTv = (TextView) findViewById(R.id.shop_info_main_titleTv);
		kmTv = (TextView) findViewById(R.id.shop_info_main_kmTv);
		addrTv = (TextView) findViewById(R.id.shop_info_main_shopAddrTv);
		telTv = (TextView) findViewById(R.id.shop_info_main_shopTelTv);
		imgLayout = (RelativeLayout) findViewById(R.id.shop_info_main_shopImgLayout);
		positionTv = (TextView) findViewById(R.id.shop_info_main_positionTv);
		timeTv = (TextView) findViewById(R.id.shop_info_main_timeTv);
		levelTv = (TextView) findViewById(R.id.shop_info_main_levelTv);
		leaderJobTv = (TextView) findViewById(R.id.shop_info_main_leaderJobTv);
		staffJobTv = (TextView) findViewById(R.id.shop_info_main_staffJobTv);
		introduceTv = (TextView) findViewById(R.id.shop_info_main_introduceTv);
		commentTitleTv = (TextView) findViewById(R.id.shop_info_main_commentTitleTv);
		loadingTv = (TextView) findViewById(R.id.shop_info_main_bottomShowLoadingTv);
		commentLv = (NestListView) findViewById(R.id.shop_info_main_commentLv);
		loadingPb = (ProgressBar) findViewById(R.id.shop_info_main_bottomShowLoadingPb);
		certifyIVs = new ImageView[6];
		certifyIVs[0] = (ImageView) findViewById(R.id.shop_info_main_certifyIV1);
		certifyIVs[1] = (ImageView) findViewById(R.id.shop_info_main_certifyIV2);
		certifyIVs[2] = (ImageView) findViewById(R.id.shop_info_main_certifyIV3);
		certifyIVs[3] = (ImageView) findViewById(R.id.shop_info_main_certifyIV4);
		certifyIVs[4] = (ImageView) findViewById(R.id.shop_info_main_certifyIV5);
		certifyIVs[5] = (ImageView) findViewById(R.id.shop_info_main_certifyIV6);
		sv = (ScrollView) findViewById(R.id.shop_info_main_sv);
		certifyLayout = (TableRow) findViewById(R.id.shop_info_main_certifyLayout);
		
		init();
		
		commentData = new ArrayList<CommentBean>();
		adapter = new CommentAdapter(commentData);
		commentLv.setAdapter(adapter);
		Tools.setListViewHeightBasedOnChildren(commentLv);
		
		shopInfoTask = new LoadShopInfoTask(this);
		shopInfoTask.setOnCreateOrderListener(this);
		shopInfoTask.execute(getIntent().getStringExtra("shopUUID"));
		
		// First page request: the true flag and offset "0" match what the loading label's click
		// handler sends while currentHandle is REFRESH.
		commentTask = new LoadCommentTask(this, true);
		commentTask.setOnLoadDataListener(this);
		commentTask.execute(getIntent().getStringExtra("shopUUID"), "0");
	}
	
	private void init() {
		/**
		 * 拨打电话功能
		 */
		telTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "电话: -" is the placeholder onCreateLoadText sets when no phone is known, so the
				// dialog opens only for real numbers.
				if(!"电话: -".equals(telTv.getText().toString())) {
					// Strips the prefix and splits on single spaces, so "电话: 123 456" becomes the
					// choices ["123", "456"].
					final String[] phoneNumbers = telTv.getText().toString()
													.replace("电话:", "").trim().split(" ");
					new AlertDialog.Builder(ShopInfoAct.this).setTitle("请选择一个电话号码").setItems(phoneNumbers,
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// ACTION_CALL places the call directly instead of opening the
									// dialer.
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumbers[which]));
									startActivity(intent);
								}
							}).show();
				}
			}
		});
		
		/**
		 * 点击返回按钮
		 */
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		/**
		 * 点击认证区域，打开认证信息页面
		 */
		certifyLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShopInfoAct.this, CertifyAct.class);
				intent.putExtra("certify", certify);
				startActivity(intent);
			}
		});
		
		/**
		 * 加载评论，刷新和加载更多都用到此方法
		 */
		loadingTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(loadingTv.getText().toString().equals(START_LOADING_STR)) {
					loadingPb.setVisibility(View.VISIBLE);
					loadingTv.setText(LOADING_STR);
					
					// Cancels any request still running so that only the newest task reports into
					// this listener.
					if(commentTask != null && commentTask.getStatus() == AsyncTask.Status.RUNNING) {
						commentTask.cancel(true);
					}
					commentTask = new LoadCommentTask(ShopInfoAct.this, currentHandle == REFRESH);
					commentTask.setOnLoadDataListener(ShopInfoAct.this);
					// For load-more the offset is the timeID of the last shown comment; for
					// example, with 10 items it reads item 9. This relies on the adapter being
					// non-empty, which holds because LOAD_MORE is only set after a non-empty
					// refresh and later pages only append.
					commentTask.execute(getIntent().getStringExtra("shopUUID"), currentHandle == REFRESH ? "0" : adapter.getItem(adapter.getCount() - 1).getTimeID());
				}
			}
		});
		
		//赋值
		titleTv.setText(getIntent().getStringExtra("shopName"));
		// Distance is hidden when the extra is missing or empty; the "distance" key from the shop
		// info task makes it visible again.
		if(getIntent().getStringExtra("distance") == null || getIntent().getStringExtra("distance").equals("")) {
			kmTv.setVisibility(View.INVISIBLE);
		} else {
			kmTv.setText(getIntent().getStringExtra("distance")+"km");
		}
		addrTv.setText("地址:  " + getIntent().getStringExtra("shopAddr"));
		telTv.setText("电话:  " + getIntent().getStringExtra("shopTel"));
		if(getIntent().getStringExtra("imgUrl") == null || getIntent().getStringExtra("imgUrl").equals("")) {
			isHaveImg = false;
		} else {
			AEALApplication.imageLoader.loadImage(getIntent().getStringExtra("imgUrl"),
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {}
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							imgLayout.setBackgroundResource(R.drawable.gray_logo);
						}
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							imgLayout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
						}
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							imgLayout.setBackgroundResource(R.drawable.gray_logo);
						}
					});
		}
	}

	@Override
	public void onCreateLoadText(String key, String values) {
		// Each key updates one view. Most keys show "-" for a null or empty value, while introduce
		// and distance use the value exactly as given.
		if(key.equals("shopName")) {
			if(values != null && !values.equals("")) {
				titleTv.setText(values);
			} else {
				titleTv.setText("-");
			}
		} else if(key.equals("shopAddr")) {
			if(values != null && !values.equals("")) {
				addrTv.setText("地址: " + values);
			} else {
				addrTv.setText("地址: -");
			}
		} else if(key.equals("shopTel")) {
			if(values != null && !values.equals("")) {
				telTv.setText("电话: " + values);
			} else {
				telTv.setText("电话: -");
			}
		} else if(key.equals("introduce")) {
			introduceTv.setText(values);
		} else if(key.equals("merchantPic") && !isHaveImg) {
			AEALApplication.imageLoader.loadImage(values,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {}
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							imgLayout.setBackgroundResource(R.drawable.gray_logo);
						}
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							imgLayout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
						}
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							imgLayout.setBackgroundResource(R.drawable.gray_logo);
						}
					});
		} else if(key.equals("distance")) {
			kmTv.setText(values + "km");
			kmTv.setVisibility(View.VISIBLE);
		} else if(key.equals("certify")) {
			certify = values;
			// Splits on '|': "1|3" highlights certifyIVs[0] and certifyIVs[2]. Each code must be
			// between 1 and 6. An empty string splits to [""], and the check on certifys[0] then
			// skips the loop.
			String[] certifys = values.split("\\|");
			if(certifys != null && certifys.length != 0 && !certifys[0].equals("")) {
				for(int i=0; i<certifys.length; i++) {
					certifyIVs[Integer.valueOf(certifys[i]) - 1].setImageResource(CERTIFY_ICONS[Integer.valueOf(certifys[i]) - 1]);
				}
			}
		} else if(key.equals("level")) {
			if(values != null && !values.equals("")) {
				levelTv.setText(values + "分");
			} else {
				levelTv.setText("-");
			}
		} else if(key.equals("shopTime")) {
			if(values != null && !values.equals("")) {
				timeTv.setText(values);
			} else {
				timeTv.setText("-");
			}
		} else if(key.equals("workPosition")) {
			if(values != null && !values.equals("")) {
				positionTv.setText(values + "个");
			} else {
				positionTv.setText("-");
			}
		} else if(key.equals("leaderJob")) {
			if(values != null && !values.equals("")) {
				leaderJobTv.setText(values);
			} else {
				leaderJobTv.setText("-");
			}
		} else if(key.equals("staffJob")) {
			if(values != null && !values.equals("")) {
				staffJobTv.setText(values);
			} else {
				staffJobTv.setText("-");
			}
		}
	}

	@Override
	public void onCreateOrderComplete(String msg) {
		// "0000" is treated as success and shown nothing; any other message is shown as a toast.
		if (!msg.equals("0000")) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAdd(String totalCount, String model, String uuid) {
		if(totalCount != null) {
			// totalCount is appended to the comment section title, which is left unchanged when null.
			commentTitleTv.setText("商户评价 ("+totalCount+")");
		}
	}

	@Override
	public <T> void onSyncAddAll(List<T> data) {
		loadingPb.setVisibility(View.GONE);
		// Putting the idle text back re-enables the click handler for the next page.
		loadingTv.setText(START_LOADING_STR);
		
		if(isFirst) {
			sv.smoothScrollTo(0, sv.getScrollY());
			isFirst = false;
		}
		switch (currentHandle) {
			case REFRESH:
				// An empty refresh keeps REFRESH, so the next click retries from offset "0"; any
				// result moves on to LOAD_MORE.
				if(data.size() == 0) {
					currentHandle = REFRESH;
				} else {
					currentHandle = LOAD_MORE;
				}
				adapter.refresh((List<CommentBean>) data);
				// Holds only the latest batch; the adapter keeps the full list that the load-more
				// offset reads.
				commentData = (List<CommentBean>) data;
				Tools.setListViewHeightBasedOnChildren(commentLv);
				break;
			case LOAD_MORE:
				// After an empty page the mode stays LOAD_MORE, so the next click asks again with
				// the same last timeID.
				if(data.size() == 0) {
					Toast.makeText(this, "没有更多评论了", Toast.LENGTH_SHORT).show();
				}
				adapter.add((List<CommentBean>) data);
				commentData = (List<CommentBean>) data;
				Tools.setListViewHeightBasedOnChildren(commentLv);
				break;
		}
		
	}

	@Override
	public void onComplete() {
		// Returns the loading row to its idle state without touching the list or currentHandle.
		loadingPb.setVisibility(View.GONE);
		loadingTv.setText(START_LOADING_STR);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only tasks that are still running are cancelled and dropped; finished ones are left as
		// they are.
		if(commentTask != null && commentTask.getStatus() == AsyncTask.Status.RUNNING) {
			commentTask.cancel(true);
			commentTask = null;
		}
		if(shopInfoTask != null && shopInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
			shopInfoTask.cancel(true);
			shopInfoTask = null;
		}
	}
}
