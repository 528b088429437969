/*
 * Builds a side-by-side comparison table for up to five car models. onCreate reads the screen
 * density, shows a progress view, binds the table views, joins the "pk_key" ids with commas and
 * posts them; a successful reply's "d" array is parsed into ModelsAll objects and laid out by
 * showCar. Every model's declared fields are read by reflection into the shared keys and values
 * arrays, and a row appears only when a string resource named after the field exists. The header,
 * body and left label scroll views are kept aligned through onScrollChanged.
 */
package com.ixdaro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.bean.ModelsAll;
import com.ixdaro.inter.OnScrollChanged;
import com.ixdaro.ui.AbTitleBar;
import com.ixdaro.utils.CPResourceUtil;
import com.ixdaro.utils.HttpUtil;
import com.ixdaro.widget.CustomHScrollView;
import com.ixdaro.widget.CustomScrollView;
import com.ixdaro.widget.HScrollView;
import com.ixdaro.widget.ProgressView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 
 * 车型对比Activity
 * 
 */
public class CarContrastConfigActivity extends BaseActivity implements OnScrollChanged {

	// 车辆属性名称数组
	private String[] keys = null;

	// 车辆属性数值
	private String[] values = null;

	/**
	 * Header strip of model names; it scrolls horizontally in step with the body.
	 */
	private CustomHScrollView topHscrollView;
	/**
	 * Body grid; its horizontal and vertical scrolling drive the header and the label column.
	 */
	private HScrollView hsCrollView;
	private CustomScrollView leftScrollView;
	/**
	 * One column container for each compared model, filled in list order; showCar has no container
	 * for a sixth model or beyond, so those are not drawn.
	 */
	private LinearLayout modLinearOne;
	private LinearLayout modLinearTwo;
	private LinearLayout modLinearThree;
	private LinearLayout modLinearFour;
	private LinearLayout modLinearFive;
	private LinearLayout leftLinear;

	/**
	 * Header cells matching the five body columns, holding each model's series and model name.
	 */
	private LinearLayout topLinearOne;
	private LinearLayout topLinearTwo;
	private LinearLayout topLinearThree;
	private LinearLayout topLinearFour;
	private LinearLayout topLinearFive;

	/**
	 * Separators before columns two to five; each becomes visible only when its column is filled.
	 */
	private View line1, line2, line3, line4;
	private View middleLine1, middleLine2, middleLine3, middleLine4;

	/**
	 * Converts dp sizes to pixels, e.g. density 2.0 turns the 120 dp column width into 240 px.
	 */
	private float density;

	private HttpUtil httpUtils;

	// 进度条
	private ProgressView pView;

	private AbTitleBar mAbTitleBar = null;

	private void initTitilBar() {

		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText("车型对比");
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL, Gravity.CENTER | Gravity.CENTER_VERTICAL);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.gray_color1));
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_contrast_layout);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;

		pView = new ProgressView(this, "请稍候...");
		pView.show();
		httpUtils = new HttpUtil(mPreferences);
		initTableView();
		// Joins the ids with commas and no trailing comma, e.g. ["12","34","56"] becomes
		// "12,34,56".
		List<String> carIds = getIntent().getStringArrayListExtra("pk_key");
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < carIds.size(); i++) {
			stringBuilder.append(carIds.get(i));
			if (i != carIds.size() - 1) {
				stringBuilder.append(",");
			}
		}
		getCarDetialInfoData(stringBuilder.toString());

		initTitilBar();
	}

	// 获取车型列表中的车型数据
	private void getCarDetialInfoData(String idsParams) {
		RequestParams params = new RequestParams();
		// The ids are sent as a query-string parameter even though the request is a POST.
		params.addQueryStringParameter("ids", idsParams);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.carsite.example/app/models/pklist", params, new MyRequestCallBack<String>(this) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				JSONObject jsonResult = JSONObject.parseObject(responseInfo.result);
				// A non-zero "s" is taken as success, and "d" then holds the model array; the
				// progress view is dismissed whether or not the table is built.
				if (jsonResult.getInteger("s") != 0) {
					List<ModelsAll> mList = JSONObject.parseArray(jsonResult.getString("d"), ModelsAll.class);
					showCar(mList);
				}
				pView.dismiss();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				pView.dismiss();
			}
		});
	}

	/**
	 * Fills keys with the field names and values with String.valueOf of each field, in the order
	 * getDeclaredFields returns them; a null field becomes the text "null", which addViewToLinear
	 * shows as blank. Both arrays are replaced on every call, so showCar must use them before
	 * reading the next model. On an exception the stack trace is printed and entries not yet
	 * reached stay null.
	 */
	private void getPropertiesKeyValue(ModelsAll models) {
		Field[] fields = models.getClass().getDeclaredFields();
		Object[] value = new Object[fields.length];
		values = new String[fields.length];
		keys = new String[fields.length];

		try {
			// Needed so that private bean fields can be read.
			Field.setAccessible(fields, true);
			for (int i = 0; i < keys.length; i++) {
				keys[i] = fields[i].getName();
				value[i] = fields[i].get(models);
				values[i] = String.valueOf(value[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据id 绑定以上控件， 设置联动监听
	 */
	private void initTableView() {

		// 水平滚动的View
		hsCrollView = (HScrollView) findViewById(R.id.hsscrollview);

		// 车型展示HorizontalScrollView
		topHscrollView = (CustomHScrollView) findViewById(R.id.car_models_hscrollview);

		// 左侧属性ScrollView
		leftScrollView = (CustomScrollView) findViewById(R.id.left_scrollview);

		modLinearOne = (LinearLayout) findViewById(R.id.linear_moddle_one);
		modLinearTwo = (LinearLayout) findViewById(R.id.linear_moddle_two);
		modLinearThree = (LinearLayout) findViewById(R.id.linear_moddle_three);
		modLinearFour = (LinearLayout) findViewById(R.id.linear_moddle_four);
		modLinearFive = (LinearLayout) findViewById(R.id.linear_moddle_five);

		leftLinear = (LinearLayout) findViewById(R.id.linear_left_table);

		topLinearOne = (LinearLayout) findViewById(R.id.linear_top_one);
		topLinearTwo = (LinearLayout) findViewById(R.id.linear_top_two);
		topLinearThree = (LinearLayout) findViewById(R.id.linear_top_three);
		topLinearFour = (LinearLayout) findViewById(R.id.linear_top_four);
		topLinearFive = (LinearLayout) findViewById(R.id.linear_top_five);

		line1 = findViewById(R.id.top_line_1);
		line2 = findViewById(R.id.top_line_2);
		line3 = findViewById(R.id.top_line_3);
		line4 = findViewById(R.id.top_line_4);

		middleLine1 = findViewById(R.id.middle_line_1);
		middleLine2 = findViewById(R.id.middle_line_2);
		middleLine3 = findViewById(R.id.middle_line_3);
		middleLine4 = findViewById(R.id.middle_line_4);

		// 设置联动滚动监听
		topHscrollView.setOnScrollChanged(this);
		hsCrollView.setOnScrollChange(this);
		leftScrollView.setOnScrollChanged(this);
	}

	// 插入中间表格界面
	private void showCar(List<ModelsAll> mList) {
		// 没有车型数据时不显示
		if (mList == null || mList.isEmpty()) {
			return;
		}
		// 每个项的宽度：
		int itemWidth = (int) (density * 120);
		int height = (int) (density * 40);
		// 循环次数为车型个数+左侧列索引项
		for (int column = -1; column < mList.size(); column++) {
			ModelsAll carModels;
			if (column == -1) {
				carModels = mList.get(0);
			} else {
				carModels = mList.get(column);
			}
			// 取出车型信息 动态显示
			getPropertiesKeyValue(carModels);

			for (int row = 0; row < keys.length; row++) {

				// Looks up a string resource named after the field; 0 means there is none, and
				// that field is skipped in every column, which keeps the rows aligned.
				int StringID = CPResourceUtil.getStringId(this, keys[row]);
				if (column == -1) {
					if (StringID != 0) {
						addViewToLinear(leftLinear, getString(StringID), 0, height);
					}
				} else if (column == 0) {
					if (StringID != 0) {
						addViewToLinear(modLinearOne, values[row], itemWidth, height);
					}
				} else if (column == 1) {
					if (StringID != 0) {
						addViewToLinear(modLinearTwo, values[row], itemWidth, height);
						// The separator before column two is shown only once that column gets at
						// least one row.
						middleLine1.setVisibility(View.VISIBLE);
					}
				} else if (column == 2) {
					if (StringID != 0) {
						addViewToLinear(modLinearThree, values[row], itemWidth, height);
						middleLine2.setVisibility(View.VISIBLE);
					}
				} else if (column == 3) {
					if (StringID != 0) {
						addViewToLinear(modLinearFour, values[row], itemWidth, height);
						middleLine3.setVisibility(View.VISIBLE);
					}
				} else if (column == 4) {
					if (StringID != 0) {
						addViewToLinear(modLinearFive, values[row], itemWidth, height);
						middleLine4.setVisibility(View.VISIBLE);
					}
				}
			}

			if (column == 0) {
				// Two-line header: series name over model name.
				addViewToLinear(topLinearOne, carModels.getCarseriesName() + "\n" + carModels.getName(), itemWidth, height);
			} else if (column == 1) {
				addViewToLinear(topLinearTwo, carModels.getCarseriesName() + "\n" + carModels.getName(), itemWidth, height);
				line1.setVisibility(View.VISIBLE);
			} else if (column == 2) {
				addViewToLinear(topLinearThree, carModels.getCarseriesName() + "\n" + carModels.getName(), itemWidth, height);
				line2.setVisibility(View.VISIBLE);
			} else if (column == 3) {
				addViewToLinear(topLinearFour, carModels.getCarseriesName() + "\n" + carModels.getName(), itemWidth, height);
				line3.setVisibility(View.VISIBLE);
			} else if (column == 4) {
				addViewToLinear(topLinearFive, carModels.getCarseriesName() + "\n" + carModels.getName(), itemWidth, height);
				line4.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 
	 * @param view
	 * @param content
	 *            显示的内容
	 * @param width
	 *            每项的宽度 0为左侧车型属性栏
	 * @param height
	 *            每项的高度
	 */
	private void addViewToLinear(LinearLayout view, String content, int width, int height) {

		// Each call inflates a fresh TextView and appends it, so the views are added in call order
		// and the rows stack top to bottom.
		TextView textView;

		// 宽度为0 即车型属性栏，居右展示
		if (width == 0) {
			textView = (TextView) View.inflate(this, R.layout.car_compare_left_layout, null);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			textView.setLayoutParams(params);
		}
		// 筛选条件 居中展示
		else {
			textView = (TextView) View.inflate(this, R.layout.car_compare_layout, null);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			textView.setLayoutParams(params);
			textView.setGravity(Gravity.CENTER);
		}

		// Shows a blank for "null" and "", a filled dot for "Y", a dash for "N" and a hollow
		// circle for "0"; any other text is shown as is.
		if ("null".equals(content)) {
			textView.setText("");
		} else if ("Y".equals(content)) {
			textView.setText("●");
		} else if ("N".equals(content)) {
			textView.setText("—");
		} else if ("0".equals(content)) {
			textView.setText("○");
		} else if ("".equals(content)) {
			textView.setText("");
		} else {
			textView.setText(content);
		}

		textView.setMaxEms(10);
		textView.setLines(2);
		// Density is cast to int before multiplying, so 1.5 gives 5 px of padding and 2.75 gives
		// 10 px.
		textView.setPadding(((int) density) * 5, 0, ((int) density) * 5, 0);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		view.addView(textView);
		// The container starts hidden and becomes visible once it has a cell.
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Scrolling the body moves the header horizontally and the label column vertically, and each
	 * of those in turn moves the body on its own axis, keeping the other axis at its current
	 * value.
	 */
	@Override
	public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {

		if (scrollView == hsCrollView) {
			topHscrollView.scrollTo(x, topHscrollView.getScrollY());
			leftScrollView.scrollTo(leftScrollView.getScrollX(), y);
		} else if (scrollView == topHscrollView) {
			hsCrollView.scrollTo(x, hsCrollView.getScrollY());
		} else if (scrollView == leftScrollView) {
			hsCrollView.scrollTo(hsCrollView.getScrollX(), y);
		}
	}
}
