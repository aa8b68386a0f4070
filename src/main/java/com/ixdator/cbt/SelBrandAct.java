/*
 * Shows the car brands stored in the local SQLite database as an alphabetically sorted list, the
 * first of four screens that build a car record. filledData reads the brand rows, initViews sorts
 * them with PinyinComparator and hands them to SortAdapter, and the SideBar listener scrolls the
 * list to the first row of a touched letter. Tapping a brand starts SelCarTypeAct with the brand
 * name as the "carName" extra. The static INSTANCE is set in onCreate and cleared in onDestroy so
 * that SelDpmAct can finish this screen once a car has been saved.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdator.cbt.adapter.SortAdapter;
import com.ixdator.cbt.bean.SortModel;
import com.ixdator.cbt.config.Config;
import com.ixdator.cbt.util.PinyinComparator;
import com.ixdator.cbt.view.SideBar;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelBrandAct extends Activity {

	/**
	 * Static handle read by SelDpmAct to finish this activity after a car is added; it is only
	 * non-null between onCreate and onDestroy.
	 */
	public static SelBrandAct INSTANCE=null;
	
	private Button backBtn;
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private PinyinComparator pinyinComparator;
	private List<SortModel> SourceDateList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.selbrand_main);
		// Set before initViews, so the handle exists even while the list is still being filled.
		INSTANCE=this;
		
		initViews();
	};
	
	private void initViews()
	{
		pinyinComparator = new PinyinComparator();
		
		backBtn=(Button)findViewById(R.id.selbrand_main_backBtn);
		sideBar = (SideBar) findViewById(R.id.selbrand_main_sidrbar);
		dialog = (TextView) findViewById(R.id.selbrand_main_dialog);
		sideBar.setTextView(dialog);
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SelBrandAct.this.finish();
			}
		});
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					
					@Override
					public void onTouchingLetterChanged(String s) {
						//该字母首次出现的位置
						int position = adapter.getPositionForSection(s.charAt(0));
						// getPositionForSection returns -1 when no row starts with that letter,
						// and the current scroll position is then left as it is.
						if(position != -1){
							sortListView.setSelection(position);
						}
						
					}
		});
		
		sortListView = (ListView) findViewById(R.id.selbrand_main_lv);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//这里要利用adapter.getItem(position)来获取当前position所对应的对象
				Intent intent=new Intent(SelBrandAct.this,SelCarTypeAct.class);
				// The brand name becomes the first segment of the " > " joined path that the next
				// screens extend and SelDpmAct later splits on '>'.
				intent.putExtra("carName", adapter.getItem(position).getName());
				startActivity(intent);
			}
		});
		
		// The list is sorted in place before the adapter gets it, so adapter positions follow the
		// sorted order used by the click and side bar handlers.
		SourceDateList = filledData();

		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
	}
	
	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> filledData(){
		List<SortModel> mSortList = new ArrayList<SortModel>();
		
		// Opens the database file at Config.PATH_CBT_DB directly; both the cursor and the database
		// are closed before this method returns.
		SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(new File(Config.PATH_CBT_DB), null);
	    // Only rows whose PUUID is '0' are read here.
	    Cursor carC=db.rawQuery("select * from CBTDb_cbt_constant_obj where PUUID = '0';", null);
		while(carC.moveToNext())
		{
			SortModel sortModel = new SortModel();
			sortModel.setName(carC.getString(carC.getColumnIndex("CONSTANT_CONTENT")));
			String pinyin=carC.getString(carC.getColumnIndex("PINYIN_INDEX"));
			// Takes the first character of PINYIN_INDEX in upper case, e.g. "abc" gives "A";
			// PINYIN_INDEX must be non-null and non-empty, since substring(0, 1) throws otherwise.
			String sortString = pinyin.substring(0, 1).toUpperCase();
		
			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]")){
				// A first character outside A to Z, such as a digit, leaves sortLetters unset,
				// with whatever default SortModel gives it.
				sortModel.setSortLetters(sortString.toUpperCase());
			}
			// The whole pinyin string doubles as the drawable resource name, so "abc" looks up
			// R.drawable.abc.
			sortModel.setIcon(getBrandIcon(pinyin));
			mSortList.add(sortModel);
		}
		carC.close();
		db.close();
		return mSortList;
	}
	
	/**
	 * Finds a generated R.drawable field by name through reflection; getInt(null) works because
	 * those fields are static. Any failure, chiefly NoSuchFieldException when no drawable has that
	 * name, is logged and falls back to home_addcar_icon.
	 */
	private int getBrandIcon(String fileName)
	{
		Field drawable=null;
		try {
			drawable=R.drawable.class.getDeclaredField(fileName);
			return drawable.getInt(null);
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
	protected void onDestroy() {
		super.onDestroy();
		if(INSTANCE!=null)
		{
			INSTANCE=null;
		}
	}
	
}
