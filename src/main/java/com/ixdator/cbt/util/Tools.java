package com.ixdator.cbt.util;

import Decoder.BASE64Decoder;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ixdator.cbt.R;
import com.ixdator.cbt.config.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tools {

	/** 计算读取listview所占的显示界面高度 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
			// size regardless of the list width.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * 验证sd文件是否存在，如果不存在则创建各级文件夹及文件
	 */
	public static boolean createDirFile(Context context, boolean isRefresh) {
		boolean isNextChecked = false;
		// 验证SD卡是否可用
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				// data文件夹
				File adDirFile = new File(Config.PATH_AD);
				if (!adDirFile.exists()) {
					adDirFile.mkdirs();
				}
				File dataDirFile = new File(Config.PATH_DATA);
				if (!dataDirFile.exists()) {
					dataDirFile.mkdirs();
				}

				// 创建库文件
				File cbtSQLFile = new File(Config.PATH_CBT_DB);
				if (!cbtSQLFile.exists()) {
					cbtSQLFile.createNewFile();
					// 写
					isRefresh = true;
				}
				if (isRefresh) {
					try (InputStream is = context.getResources().openRawResource(
							R.raw.chebotong);
							FileOutputStream fos = new FileOutputStream(cbtSQLFile)) {
						byte[] buf = new byte[8 * 1024];
						int len;
						while ((len = is.read(buf)) != -1) {
							fos.write(buf, 0, len);
						}
						fos.flush();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A partial copy is removed, so the next check copies the database again.
				new File(Config.PATH_CBT_DB).delete();
				return false;
			}
			isNextChecked = true;
		} else
			Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
		return isNextChecked;
	}

	/** 发送时间计算 */
	public static String calculatorTime(long timed) {
		long currentTime = System.currentTimeMillis();
		long times = currentTime - timed;
		if (times < 60 * 1000l) {
			return "刚刚";
		} else if (60 * 1000l <= times && times < 60 * 60 * 1000l) {// 差小于60分钟
			// 分钟
			int cycle = 60 * 1000;// 按分钟递增毫秒数
			// Counts whole minutes. For 150,000 ms the cycle stops at 180,000, so 180,000/60,000 -
			// 1 = 2 and the label is "2分钟前".
			while (cycle < 60 * 60 * 1000) {// 循环运行分钟
				if (times >= cycle)
					cycle += 60 * 1000;
				else
					break;
			}
			return (cycle / 60 / 1000 - 1) + "分钟前";
		} else if (60 * 60 * 1000l <= times && times < 12 * 60 * 60 * 1000l) {// 差小于12小时
			// 时
			int cycle = 60 * 60 * 1000;
			// Steps the same way per hour. For example, 3.5 hours stops at 4 hours and gives 3.
			while (cycle < 12 * 60 * 60 * 1000) {
				if (times >= cycle)
					cycle += 60 * 60 * 1000;
				else
					break;
			}
			return (cycle / 60 / 60 / 1000 - 1) + "小时前";
		} else if (12 * 60 * 60 * 1000l <= times
				&& times < 24 * 60 * 60 * 1000l) {// 差不大于1天
			SimpleDateFormat sdf = new SimpleDateFormat("dd");
			// 天
			int currentDay = Integer.valueOf(sdf.format(new Date(currentTime)));
			int timedDay = Integer.valueOf(sdf.format(new Date(timed)));
			// Between 12 and 24 hours, another day of month (the day before, also across a month
			// end) shows "昨天". Otherwise the hour count is kept.
			if (currentDay != timedDay) {
				return "昨天";
			} else {
				int cycle = 12 * 60 * 60 * 1000;
				while (cycle < 24 * 60 * 60 * 1000) {
					if (times >= cycle)
						cycle += 60 * 60 * 1000;
					else
						break;
				}
				return (cycle / 60 / 60 / 1000 - 1) + "小时前";
			}
		} else if (24 * 60 * 60 * 1000l <= times
				&& times < 48 * 60 * 60 * 1000l) {// 差不大于2天
			SimpleDateFormat sdf = new SimpleDateFormat("dd");
			int yesterday = Integer.valueOf(sdf.format(new Date(currentTime - 24 * 60 * 60 * 1000l)));
			int timedDay = Integer.valueOf(sdf.format(new Date(timed)));
			// Between 24 and 48 hours, the day of month of 24 hours ago shows "昨天", also across a
			// month end. Anything else shows month and day.
			if (yesterday == timedDay) {
				return "昨天";
			} else {
				sdf = new SimpleDateFormat("MM月dd日");
				return sdf.format(new Date(timed));
			}
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
			return sdf.format(new Date(timed));
		}

	}

	/** 转换字符串 为写入对应表 */
	public static String getNewJSONStr(String beInsertStr, String insertStr) {
		// Takes the array out of insertStr: {"a":[{"x":1}]} gives [{"x":1}, which becomes
		// [{"x":1}, after the comma is added. That replaces the first "[" in beInsertStr, its
		// array's opening, so [{"y":2}] becomes [{"x":1},{"y":2}]. insertStr must contain "[{"
		// and "}]", or substring throws.
		String jsonArr = insertStr.substring(insertStr.indexOf("[{"),
				insertStr.lastIndexOf("}]") + 1);
		jsonArr += ",";
		int at = beInsertStr.indexOf("[");
		return beInsertStr.substring(0, at) + jsonArr + beInsertStr.substring(at + 1);
	}

	/**
	 * @return 获取需求状态
	 * */
	public static String getNeedStatus(String statusCode) {
		if (statusCode != null) {
			if (statusCode.equals("1")) {
				return "有方案";
			} else if (statusCode.equals("2")) {
				return "已确定";
			}
		}
		// Any code other than "1" or "2", including null, returns null.
		return null;
	}

	/** 清除临时文件 */
	public static void clearTmpFile() {
		// Each cache file is removed only if it exists, and the result of delete is ignored.
		File tmpADataFile = new File(Config.PATH_ALL_ASK);
		if (tmpADataFile.exists()) {
			tmpADataFile.delete();
		}

		File tmpQData = new File(Config.PATH_MY_QUES);
		if (tmpQData.exists()) {
			tmpQData.delete();
		}

		File tmpRData = new File(Config.PATH_REPAIR_NEED);
		if (tmpRData.exists()) {
			tmpRData.delete();
		}

		File tmpWData = new File(Config.PATH_WASH_NEED);
		if (tmpWData.exists()) {
			tmpWData.delete();
		}

		File tmpIData = new File(Config.PATH_INSURANCE_NEED);
		if (tmpIData.exists()) {
			tmpIData.delete();
		}

	}

	/** 解码的方法 */
	public static String getFromBASE64(String s) {
		// A null input or a decode failure returns null.
		String s1 = null;
		if (s != null) {
			BASE64Decoder decoder = new BASE64Decoder();
			try {
				byte[] b = decoder.decodeBuffer(s);
				// The bytes are turned into text with the platform default charset.
				s1 = new String(b);
			} catch (Exception e) {
				return s1;
			}
		}
		return s1;
	}
}
