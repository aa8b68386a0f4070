/*
 * Shows the home tab: a card for the default car or an add-car prompt, three service entries, and
 * an ad banner that turns its own pages. onCreateView binds the views and starts one LoadAdTask
 * per instance. Its onComplete stores the ads on MainActivity and calls initAllItems, which
 * onResume also calls, so the banner is always rebuilt from MainActivity.adList. initAllItems
 * decodes the cached ad images, builds one dot and one page per ad, and posts a timer that onPause
 * stops. Page changes from the timer or a swipe move the highlighted dot and attach the click that
 * opens AdAct for that ad.
 */
package com.ixdator.cbt.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdator.cbt.AdAct;
import com.ixdator.cbt.GarageAct;
import com.ixdator.cbt.LoginAct;
import com.ixdator.cbt.MainActivity;
import com.ixdator.cbt.R;
import com.ixdator.cbt.SelBrandAct;
import com.ixdator.cbt.SendInsuranceAct;
import com.ixdator.cbt.SendRepairAct;
import com.ixdator.cbt.SendWashAct;
import com.ixdator.cbt.adapter.HomeBannerAdapter;
import com.ixdator.cbt.bean.AdBean;
import com.ixdator.cbt.config.Config;
import com.ixdator.cbt.db.CarInfoProvider;
import com.ixdator.cbt.listener.LoadAdListener;
import com.ixdator.cbt.net.LoadAdTask;
import com.ixdator.cbt.util.AppInfoUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener,View.OnClickListener,LoadAdListener {
	private RelativeLayout addCarLayout,showCarLayout,repairLayout,washLayout,insuranceLayout;//页面占位布局
	private TextView showCarTv;
	private ImageView showCarIv,home_frag_bannerIv;
	public ViewPager pager;
	private LinearLayout pointLayout;
	private Bitmap[] adBmps=null;
	private ArrayList<View> items=null;   
    /**
     * mCurrentItem is the page that the timer and dots treat as shown. mItemCount is the page
     * count from the last initAllItems; the timer does nothing while it is 0.
     */
    private int mCurrentItem = 0,mItemCount;  
    /**
     * Set back to true on every rebuild and cleared by the first timer tick.
     */
    private boolean isFirst=true;
    /**
     * Holds one dot per page, at the same index as items and adBmps, and is rebuilt in
     * initAllItems.
     */
    private ImageView[] pointIVs=null;//点的锚点
    private HomeBannerAdapter homeBanAdapter=null;
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {  
        View view = inflater.inflate(R.layout.home_frag, container, false);  
        
        pager = (ViewPager) view.findViewById(R.id.home_frag_bannerVP);
        pointLayout=(LinearLayout) view.findViewById(R.id.home_frag_pointLayout);
        addCarLayout=(RelativeLayout) view.findViewById(R.id.home_frag_addCarLayout);
        showCarLayout=(RelativeLayout) view.findViewById(R.id.home_frag_showCarLayout);
        repairLayout=(RelativeLayout) view.findViewById(R.id.home_frag_repairLayout);
        washLayout=(RelativeLayout) view.findViewById(R.id.home_frag_washLayout);
        insuranceLayout=(RelativeLayout) view.findViewById(R.id.home_frag_insuranceLayout);
        home_frag_bannerIv=(ImageView) view.findViewById(R.id.home_frag_bannerIv);
        
        showCarIv=(ImageView) view.findViewById(R.id.home_frag_showcarIv);
        showCarTv=(TextView) view.findViewById(R.id.home_frag_showCarTv);
        
        addCarLayout.setOnClickListener(this);
        showCarLayout.setOnClickListener(this);
        repairLayout.setOnClickListener(this);
        washLayout.setOnClickListener(this);
        insuranceLayout.setOnClickListener(this);
        
        items=new ArrayList<View>();
        // needLoadAd is a field, so the ad download runs once per fragment instance, even when the
        // view is inflated again. Later rebuilds reuse the cached MainActivity.adList in onResume.
        if(needLoadAd){
        	needLoadAd=false;
        	LoadAdTask adTask=new LoadAdTask(getActivity());
        	adTask.setOnLoadAdListener(this);
        	adTask.execute();
        }
        return view;  
    }  
    private boolean needLoadAd=true;
    @Override
    public void onResume() {
    	// The default car comes from AppInfoUtils. A null or empty UUID shows the add-car card;
    	// otherwise the saved car's card is shown.
    	if(AppInfoUtils.getDefaultCarUUID(getActivity())==null||AppInfoUtils.getDefaultCarUUID(getActivity()).equals("")){
    		addCarLayout.setVisibility(View.VISIBLE);
    		showCarLayout.setVisibility(View.GONE);
    	}else{
    		showCarLayout.setVisibility(View.VISIBLE);
    		addCarLayout.setVisibility(View.GONE);
    		int icon = -1;
    		String carInfo="";
    		// Looks up that car by car_uuid, and only the first matching row is read. carInfo
    		// stays empty when no row matches.
    		Cursor c=getActivity().getContentResolver().query(CarInfoProvider.URI, null, "car_uuid = ?", new String[]{AppInfoUtils.getDefaultCarUUID(getActivity())}, null);
    		if(c.moveToFirst()){
    			String pinyinStr=c.getString(c.getColumnIndex("pinyin_index"));
    			String brand=c.getString(c.getColumnIndex("brand_id"));
    			String produce=c.getString(c.getColumnIndex("produce_date_id"));
    			String emissions=c.getString(c.getColumnIndex("emissions_id"));
    			String model=c.getString(c.getColumnIndex("model_id"));
    			// Brand and model are joined with no space between them. For example, brand "B",
    			// model "M", emissions "E" and produce "P" give "BM E P".
    			carInfo=brand+""+model+" "+emissions+" "+produce;
    			// pinyin_index names a drawable resource. getBrandIcon falls back to the add-car
    			// icon when no drawable has that name.
    			icon=getBrandIcon(pinyinStr);
    		}
    		showCarIv.setImageResource(icon);
    		showCarTv.setText(carInfo);
    		c.close();
    	}
    	// The banner is rebuilt on every resume because onPause stops the timer and resets the
    	// pager to page 0.
    	initAllItems();
    	super.onResume();
    }
    /**
     * 轮播效果初始化所有元素
     */
    private void initAllItems(){
    	// With no ads, the layout keeps its static banner image and the pager stays as inflated.
    	if(((MainActivity)getActivity()).adList==null||((MainActivity)getActivity()).adList.size()<=0){
    		return;
    	}
    	home_frag_bannerIv.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        pointLayout.setVisibility(View.VISIBLE);
        if(((MainActivity)getActivity()).adList!=null&&((MainActivity)getActivity()).adList.size()!=0){
        	adBmps=new Bitmap[((MainActivity)getActivity()).adList.size()];
        	for(int i=0;i<adBmps.length;i++){
        		// The file name is the URL text from the last "/" up to a "." after it, with the
        		// slash kept. For example ".../img/ad1.jpg" reads Config.PATH_AD + "//ad1", and
        		// ".../img/ad1" the same. decodeFile returns null when the file cannot be decoded,
        		// so that page shows no image.
        		String picUrl=((MainActivity)getActivity()).adList.get(i).getAdPicUrl();
        		adBmps[i]=BitmapFactory.decodeFile(Config.PATH_AD+"/"+picUrl.substring(picUrl.lastIndexOf("/"), picUrl.lastIndexOf(".")>picUrl.lastIndexOf("/")?picUrl.lastIndexOf("."):picUrl.length()));
        	}
        }
        pointIVs=new ImageView[adBmps.length];
    	
    	// The old dots and pages are dropped so that repeated resumes do not stack them, and the
    	// page count restarts at 0.
    	pointLayout.removeAllViews();
    	if(((MainActivity)getActivity()).adList==null||((MainActivity)getActivity()).adList.size()==0){
    		pointLayout.setVisibility(View.GONE);
    	}else{
    		pointLayout.setVisibility(View.VISIBLE);
    	}
    	items.clear();
    	isFirst=true;
    	mCurrentItem = 0;
    	for(int i=0;i<adBmps.length;i++){
    		ImageView point=new ImageView(getActivity());
    		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 8;
            layoutParams.rightMargin = 8;
            point.setLayoutParams(layoutParams);
            // The first dot starts highlighted, which matches page 0.
            if(i==0){
            	point.setImageResource(R.drawable.home_frag_point_icon_press);
            }else{
            	point.setImageResource(R.drawable.home_frag_point_icon_normal);
            }
            pointIVs[i]=point;
            pointLayout.addView(point);
    	}
    	
        for (int i = 0; i < adBmps.length; i++) {  
            items.add(initPagerItem(adBmps[i]));  
        }

        mItemCount = items.size(); 
        // Only page 0 gets its click handler here; onPageSelected attaches the handler for each
        // page as it is selected.
        if(mItemCount!=0&&((MainActivity)getActivity()).adList!=null&&((MainActivity)getActivity()).adList.size()!=0)
        this.setItemsClickListener(0);
        // Steps one page every 6000 ms and wraps from the last page to 0. It always re-posts
        // itself, so it runs until onPause removes it; a rebuild removes the one it replaces.
        pager.removeCallbacks(mPagerAction);
        mPagerAction=new Runnable() {  
            public void run() {  
                if (mItemCount != 0){  
                    if(isFirst){  
                        // Each tick advances one page and wraps at the end. With 3 pages the
                        // sequence is 0, 1, 2, 0.
                        if(mCurrentItem==items.size()-1){  
                        	mCurrentItem= 0;  
                        }else{  
                        	mCurrentItem++;  
                        }  
                        isFirst=false;  
                    }else{  
                    	if(mCurrentItem==items.size()-1){  
                        	mCurrentItem= 0;  
                        }else{  
                        	mCurrentItem++;  
                        }  
                    }  
                    pager.setCurrentItem(mCurrentItem);
                    for (int i = 0; i < pointIVs.length; i++) {  
                        if (i == mCurrentItem) {  
                        	pointIVs[i].setImageResource(R.drawable.home_frag_point_icon_press); 
                        } else {  
                        	pointIVs[i].setImageResource(R.drawable.home_frag_point_icon_normal);  
                        }  
                    }  
                }  
                pager.postDelayed(mPagerAction, 6000);  
            }  
        };
        
        homeBanAdapter=new HomeBannerAdapter(items, pager);  
        pager.setAdapter(homeBanAdapter);
        // Swipes report through onPageSelected, which keeps mCurrentItem and the dots in step with
        // the timer.
        pager.setOnPageChangeListener(this);  
        if(((MainActivity)getActivity()).adList!=null&&((MainActivity)getActivity()).adList.size()!=0)
        pager.postDelayed(mPagerAction, 6000);
    }
	@Override
	public void onPause() {
		super.onPause();
		pager.removeCallbacks(mPagerAction);
		// Going back to page 0 matches initAllItems, which restarts its count at 0 on the next
		// resume.
		pager.setCurrentItem(0);
	}
	
	/**
	 * Each page inflates home_frag_header with no parent and shows one bitmap. A null bitmap
	 * leaves the image empty.
	 */
	private View initPagerItem(Bitmap bmp) {  
        View layout = getActivity().getLayoutInflater().inflate(R.layout.home_frag_header, null);  
        ImageView imageView = (ImageView) layout.findViewById(R.id.home_frag_headerIV);  
        imageView.setImageBitmap(bmp);
        return layout;  
	}
	
	/**
	 * Opens AdAct with the link of the ad at the same index in MainActivity.adList. When no ads
	 * are loaded, the intent carries no ad_url.
	 */
	public void setItemsClickListener(final int position) {
		items.get(position).findViewById(R.id.home_frag_headerIV)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), AdAct.class);
						if(((MainActivity)getActivity()).adList!=null&&((MainActivity)getActivity()).adList.size()!=0){
							intent.putExtra("ad_url", ((MainActivity)getActivity()).adList.get(position).getAdUrl());
						}
						getActivity().startActivity(intent);
					}
				});
	}
	
	private Runnable mPagerAction;
    
   
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// The modulo keeps the index within the item count. With 3 pages, position 4 gives 1.
		mCurrentItem=position%items.size();
		pager.setCurrentItem(mCurrentItem);
		for (int i = 0; i < pointIVs.length; i++) {  
            if (i == mCurrentItem) {  
            	pointIVs[i].setImageResource(R.drawable.home_frag_point_icon_press); 
            } else {  
            	pointIVs[i].setImageResource(R.drawable.home_frag_point_icon_normal);  
            }  
        }
		if(items.size()!=0)
    	this.setItemsClickListener(position);
	}
	
	/**
	 * Finds a static field of R.drawable by name through reflection and reads its int resource id.
	 * Any lookup failure is logged and returns the add-car icon.
	 */
	private int getBrandIcon(String fileName){
		Field field;
		try {
			field = R.drawable.class.getDeclaredField(fileName);
			return field.getInt(null);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return R.drawable.home_addcar_icon;
		
		
	}
	@Override
	public void onClick(View v) {
		// The two car cards open their screens without checking login state.
		switch (v.getId()) {
		case R.id.home_frag_addCarLayout:
			Intent carIntent=new Intent(getActivity(),SelBrandAct.class);
			startActivity(carIntent);
			break;
		case R.id.home_frag_showCarLayout:
			Intent garageIntent=new Intent(getActivity(),GarageAct.class);
			startActivity(garageIntent);
			break;
		case R.id.home_frag_repairLayout:
			// Each service entry checks the login state at click time and opens LoginAct when the
			// user is not logged in.
			if(AppInfoUtils.getLoginState(getActivity())){
				Intent repairIntent=new Intent(getActivity(),SendRepairAct.class);
				startActivity(repairIntent);
			}else{
				Intent intent = new Intent(getActivity(), LoginAct.class);
				startActivity(intent);
			}
			break;
		case R.id.home_frag_washLayout:
			if(AppInfoUtils.getLoginState(getActivity())){
				Intent washIntent=new Intent(getActivity(),SendWashAct.class);
				startActivity(washIntent);
			}else{
				Intent intent = new Intent(getActivity(), LoginAct.class);
				startActivity(intent);
			}
			break;
		case R.id.home_frag_insuranceLayout:
			if(AppInfoUtils.getLoginState(getActivity())){
				Intent insurIntent=new Intent(getActivity(),SendInsuranceAct.class);
				startActivity(insurIntent);
			}else{
				Intent intent = new Intent(getActivity(), LoginAct.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Errors are ignored, so the static banner image stays on screen.
	 */
	@Override
	public void onException(String eMsg) {
		
	}
	@Override
	public void onComplete(List<AdBean> ads) {
		// The main screen keeps the ads while it lives. Once another tab has replaced this
		// fragment, its views wait for onResume.
		if(MainActivity.INSTANCE!=null){
			MainActivity.INSTANCE.adList=ads;
		}
		// The isAdded check keeps the code from touching views once the fragment is no longer
		// attached.
		if(!isAdded()){
			return;
		}
		home_frag_bannerIv.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        pointLayout.setVisibility(View.VISIBLE);
        initAllItems();
	}
	@Override
	public void onNetWorkException(String eMsg) {
		
	}
}
