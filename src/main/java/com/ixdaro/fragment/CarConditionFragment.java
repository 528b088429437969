/*
 * Drives a car-filter screen: each tap on a filter button toggles its checked state and stores a
 * SQL condition for that button in one of seven category maps. After every tap the maps are
 * rebuilt into a WHERE clause, a count(*) query runs against the offline table of offline.db, and
 * the count is shown on screen. Tapping the result area opens
 * VehicleScreeningExpandableListActivity with the string last stored in sql. onViewCreated must
 * run first, because it binds the views and opens the database; onActivityCreated then routes
 * every filter button to onClick.
 */
package com.ixdaro.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdaro.FinalString;
import com.ixdaro.R;
import com.ixdaro.activity.VehicleScreeningExpandableListActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CarConditionFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Set by selectCarCount and sent as the "screening_car_sql" extra. It stays empty until the
	 * first tap. It then holds either the full "select * from offline " statement when no
	 * condition is selected, or only the condition text, without select or where, when at least
	 * one is selected.
	 */
	private String sql="";
	
	/**
	 * initView also assigns every annotated field by findViewById, so the fields are filled
	 * whether or not the annotation is processed.
	 */
	@ViewInject(R.id.money_1)
	private Button buycar1;//价格
	@ViewInject(R.id.money_2)
	private Button buycar2;
	@ViewInject(R.id.money_3)
	private Button buycar3;
	@ViewInject(R.id.money_4)
	private Button buycar4;
	@ViewInject(R.id.money_5)
	private Button buycar5;
	@ViewInject(R.id.money_6)
	private Button buycar6;
	@ViewInject(R.id.money_7)
	private Button buycar7;
	@ViewInject(R.id.money_8)
	private Button buycar8;
	
	@ViewInject(R.id.new_engenieer_car)
	private Button newEnginer;//喜欢
	@ViewInject(R.id.micro_car)
	private Button microCar;
	@ViewInject(R.id.small_car)
	private Button smallCar;
	@ViewInject(R.id.compact_car)
	private Button littleCar;
	@ViewInject(R.id.middle_car)
	private Button middleCar;
	@ViewInject(R.id.luxury_car)
	private Button luxuryCar;
	@ViewInject(R.id.suv_car)
	private Button suvCar;
	@ViewInject(R.id.mpv_car)
	private Button mpvCar;
	@ViewInject(R.id.running_car)
	private Button runningCar;
	@ViewInject(R.id.camper_car)//房车
	private Button wagonCar;
	@ViewInject(R.id.ppickup_car)
	private Button pickUpCar;
	@ViewInject(R.id.microbus_car)
	private Button microBus;
	
	@ViewInject(R.id.manual)
	private Button manual;//变速箱
	@ViewInject(R.id.automatic)
	private Button automatic;
	
	@ViewInject(R.id.china)
	private Button china;//国家
	@ViewInject(R.id.germany)
	private Button germany;
	@ViewInject(R.id.japan)
	private Button japan;
	@ViewInject(R.id.usa)
	private Button usa;
	@ViewInject(R.id.korea)
	private Button korea;
	@ViewInject(R.id.france)
	private Button france;
	@ViewInject(R.id.england)
	private Button england;
	@ViewInject(R.id.italy)
	private Button italy;
	@ViewInject(R.id.other)
	private Button otherCountry;
	
	@ViewInject(R.id.displacement_one)
	private Button disp1;//排量
	@ViewInject(R.id.displacement_two)
	private Button disp2;
	@ViewInject(R.id.displacement_three)
	private Button disp3;
	@ViewInject(R.id.displacement_four)
	private Button disp4;
	@ViewInject(R.id.displacement_five)
	private Button disp5;
	@ViewInject(R.id.displacement_six)
	private Button disp6;
	
	@ViewInject(R.id.before_drive)
	private Button beforeDrive;//驱动方式
	@ViewInject(R.id.after_drive)
	private Button afterDrive;
	@ViewInject(R.id.four_drive)
	private Button fourDrive;
	
	@ViewInject(R.id.children_chair)//配置
	private Button childrenChair;
	@ViewInject(R.id.tire)
	private Button tire;
	@ViewInject(R.id.no_key)
	private Button noKey;
	@ViewInject(R.id.esp)
	private Button esp;
	@ViewInject(R.id.auxiliary)
	private Button auxiliary;
	@ViewInject(R.id.skylight)
	private Button skylight;

	@ViewInject(R.id.cruise)
	private Button cruise;
	@ViewInject(R.id.parking_car)
	private Button parkingCar;
	@ViewInject(R.id.corium)
	private Button corium;
	@ViewInject(R.id.gps_navigation)
	private Button gpsNavigation;
	@ViewInject(R.id.car_light)
	private Button carLight;
	@ViewInject(R.id.auto_Conditioner)
	private Button autoConditioner;
	
	@ViewInject(R.id.allbtn_linear)
	private LinearLayout allBtnLinear;
	
	@ViewInject(R.id.car_count)
	private TextView carSumText;
	
	/**
	 * Each map's key is a literal SQL condition and its value says whether that button is
	 * currently checked. A key enters on its button's first tap and then stays, flipping between
	 * true and false. Because these are HashMaps, conditions within a category come out in hash
	 * order, not tap order.
	 */
	private Map<String,Boolean> carMoneyMap = new HashMap<String,Boolean>();//价格
	private Map<String,Boolean> likeCarMap = new HashMap<String,Boolean>();//喜欢
	private Map<String,Boolean> gearboxMap = new HashMap<String,Boolean>();//变速箱
	private Map<String,Boolean> countryMap = new HashMap<String,Boolean>();//国家
	private Map<String,Boolean> displacementMap = new HashMap<String,Boolean>();//排量
	private Map<String,Boolean> driveModelMap = new HashMap<String,Boolean>();//驱动方式
	private Map<String,Boolean> configMap = new HashMap<String,Boolean>();//配置
	/**
	 * The connectors carry no surrounding spaces. SQL still parses them because every condition
	 * and group is wrapped in parentheses, as in "(a)or(b)".
	 */
	private final String AND="and";
	private final String OR="or";
	/**
	 * Created in onViewCreated. Any click that reaches selectCarCount before then would find it
	 * null.
	 */
	private DbUtils dbUtils;
	
	@ViewInject(R.id.search_result_rela)
	private RelativeLayout searchResult;//搜索结果，点击跳到另一个activity

	/**
	 * Binds every widget by id. Only the result area gets its click listener here; the filter
	 * buttons get theirs in onActivityCreated.
	 */
	private void initView(View view) {
		buycar1 =(Button) view.findViewById(R.id.money_1);
		buycar2 =(Button) view.findViewById(R.id.money_2);
		buycar3 =(Button) view.findViewById(R.id.money_3);
		buycar4 =(Button) view.findViewById(R.id.money_4);
		buycar5 =(Button) view.findViewById(R.id.money_5);
		buycar6 =(Button) view.findViewById(R.id.money_6);
		buycar7 =(Button) view.findViewById(R.id.money_7);
		buycar8 =(Button) view.findViewById(R.id.money_8);
		newEnginer =(Button) view.findViewById(R.id.new_engenieer_car);
		microCar =(Button) view.findViewById(R.id.micro_car);
		smallCar =(Button) view.findViewById(R.id.small_car);
		littleCar =(Button) view.findViewById(R.id.compact_car);
		middleCar =(Button) view.findViewById(R.id.middle_car);
		luxuryCar =(Button) view.findViewById(R.id.luxury_car);
		suvCar =(Button) view.findViewById(R.id.suv_car);
		mpvCar =(Button) view.findViewById(R.id.mpv_car);
		runningCar =(Button) view.findViewById(R.id.running_car);
		wagonCar =(Button) view.findViewById(R.id.camper_car);
		pickUpCar =(Button) view.findViewById(R.id.ppickup_car);
		microBus =(Button) view.findViewById(R.id.microbus_car);
		china =(Button) view.findViewById(R.id.china);
		germany =(Button) view.findViewById(R.id.germany);
		japan =(Button) view.findViewById(R.id.japan);
		usa =(Button) view.findViewById(R.id.usa);
		korea =(Button) view.findViewById(R.id.korea);
		france =(Button) view.findViewById(R.id.france);
		england =(Button) view.findViewById(R.id.england);
		italy =(Button) view.findViewById(R.id.italy);
		otherCountry =(Button) view.findViewById(R.id.other);
		disp1 =(Button) view.findViewById(R.id.displacement_one);
		disp2 =(Button) view.findViewById(R.id.displacement_two);
		disp3 =(Button) view.findViewById(R.id.displacement_three);
		disp4 =(Button) view.findViewById(R.id.displacement_four);
		disp5 =(Button) view.findViewById(R.id.displacement_five);
		disp6 =(Button) view.findViewById(R.id.displacement_six);
		manual =(Button) view.findViewById(R.id.manual);
		automatic =(Button) view.findViewById(R.id.automatic);
		beforeDrive =(Button) view.findViewById(R.id.before_drive);
		afterDrive =(Button) view.findViewById(R.id.after_drive);
		fourDrive =(Button) view.findViewById(R.id.four_drive);
		childrenChair =(Button) view.findViewById(R.id.children_chair);
		tire =(Button) view.findViewById(R.id.tire);
		noKey =(Button) view.findViewById(R.id.no_key);
		esp =(Button) view.findViewById(R.id.esp);
		auxiliary =(Button) view.findViewById(R.id.auxiliary);
		skylight =(Button) view.findViewById(R.id.skylight);
		cruise =(Button) view.findViewById(R.id.cruise);
		parkingCar =(Button) view.findViewById(R.id.parking_car);
		corium =(Button) view.findViewById(R.id.corium);
		gpsNavigation =(Button) view.findViewById(R.id.gps_navigation);
		carLight =(Button) view.findViewById(R.id.car_light);
		autoConditioner =(Button) view.findViewById(R.id.auto_Conditioner);
		allBtnLinear =(LinearLayout) view.findViewById(R.id.allbtn_linear);
		carSumText =(TextView) view.findViewById(R.id.car_count);
		searchResult =(RelativeLayout) view.findViewById(R.id.search_result_rela);
		searchResult.setOnClickListener(this);
	}
	
	/**
	 * Adds "and" only when something is already in the builder, so the first group has no leading
	 * connector. For example, "" stays "" and "(x)" becomes "(x)and".
	 */
	private StringBuilder addStringBuilder(StringBuilder sb){
		if (!sb.toString().equals("")) {
			sb.append(AND);
		}
		return sb;
	}
	
	/**
	 * Joins the categories with "and" and the conditions inside a category with "or", except
	 * configMap, which uses "and" so that every ticked feature is required. For example, money_1,
	 * money_2 and automatic checked gives "((msrp < 5)or(msrp >= 5 AND msrp <8))and((gearbox =
	 * '自动'))", with the two msrp terms in hash order. With nothing checked it returns "".
	 */
	private String addSql(){
		StringBuilder strBuilder = new StringBuilder();
		String moneyStr = entrysetMap(carMoneyMap, OR);
		String likeStr = entrysetMap(likeCarMap, OR);
		String gearStr = entrysetMap(gearboxMap, OR);
		String countryStr = entrysetMap(countryMap, OR);
		String driveStr = entrysetMap(driveModelMap, OR);
		String dispStr = entrysetMap(displacementMap, OR);
		String configStr = entrysetMap(configMap, AND);
		// Price is always the first group, so it needs no addStringBuilder call. Each group's text
		// is rebuilt by a second entrysetMap call, which gives the same string because the maps do
		// not change in between.
		if (!"".equals(moneyStr)) {
			strBuilder.append("(");
			strBuilder.append(entrysetMap(carMoneyMap, OR));
			strBuilder.append(")");
		}
		if (!"".equals(likeStr)) {
			addStringBuilder(strBuilder);
			strBuilder.append("(");
			strBuilder.append(entrysetMap(likeCarMap, OR));
			strBuilder.append(")");
		}
		if (!"".equals(gearStr)) {
			addStringBuilder(strBuilder);
			strBuilder.append("(");
			strBuilder.append(entrysetMap(gearboxMap, OR));
			strBuilder.append(")");
		}
		if (!"".equals(countryStr)) {
			addStringBuilder(strBuilder);
			strBuilder.append("(");
			strBuilder.append(entrysetMap(countryMap, OR));
			strBuilder.append(")");
		}
		if (!"".equals(driveStr)) {
			addStringBuilder(strBuilder);
			strBuilder.append("(");
			strBuilder.append(entrysetMap(driveModelMap, OR));
			strBuilder.append(")");
		}
		if (!"".equals(dispStr)) {
			addStringBuilder(strBuilder);
			strBuilder.append("(");
			strBuilder.append(entrysetMap(displacementMap, OR));
			strBuilder.append(")");
		}
		if (!"".equals(configStr)) {
			addStringBuilder(strBuilder);
			strBuilder.append("(");
			strBuilder.append(entrysetMap(configMap, AND));
			strBuilder.append(")");
		}
		return strBuilder.toString();
	}
	
	/**
	 * Walks the map and keeps only the true entries, wrapping each key in parentheses. whereCase
	 * is inserted only between entries, never before the first. For example, {a=true, b=false,
	 * c=true} gives "(a)or(c)" in iteration order; an empty or all-false map gives "".
	 */
	private String entrysetMap(Map<String,Boolean> map, String whereCase){
		StringBuilder strBuilder = new StringBuilder();
		Set<Map.Entry<String, Boolean>> entryset = map.entrySet();
		Iterator<?> iter = entryset.iterator();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>)iter.next();
			// Unboxes the stored Boolean. The values come from button tags, which setBtnStatus
			// always sets to true or false before onClick stores them, so they are non-null.
			if (entry.getValue()==true) {
				if (strBuilder.length()>0) {
					strBuilder.append(whereCase).append("(").append(entry.getKey()).append(")");
				}else {
					strBuilder.append("(").append(entry.getKey()).append(")");
				}
			}
		}
		return strBuilder.toString();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without attaching; the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.activity_carcondition_layout, container, false);
	}

	/**
	 * Binds the views first, then opens offline.db inside the FinalString.DB_PATH directory. The
	 * DbUtils instance stays in the field for every later count query.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(getActivity());
		daoConfig.setDbDir(FinalString.DB_PATH);
		daoConfig.setDbName("offline.db");
		dbUtils = DbUtils.create(daoConfig);
	}
	
	/**
	 * Registers this fragment for every filter button, so all toggling and query building goes
	 * through the single onClick switch.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		buycar1.setOnClickListener(this);
		buycar2.setOnClickListener(this);
		buycar3.setOnClickListener(this);
		buycar4.setOnClickListener(this);
		buycar5.setOnClickListener(this);
		buycar6.setOnClickListener(this);
		buycar7.setOnClickListener(this);
		buycar8.setOnClickListener(this);
		newEnginer.setOnClickListener(this);
		microCar.setOnClickListener(this);
		smallCar.setOnClickListener(this);
		littleCar.setOnClickListener(this);
		middleCar.setOnClickListener(this);
		luxuryCar.setOnClickListener(this);
		suvCar.setOnClickListener(this);
		mpvCar.setOnClickListener(this);
		runningCar.setOnClickListener(this);
		wagonCar.setOnClickListener(this);
		pickUpCar.setOnClickListener(this);
		microBus.setOnClickListener(this);
		manual.setOnClickListener(this);
		automatic.setOnClickListener(this);
		china.setOnClickListener(this);
		germany.setOnClickListener(this);
		japan.setOnClickListener(this);
		usa.setOnClickListener(this);
		korea.setOnClickListener(this);
		france.setOnClickListener(this);
		england.setOnClickListener(this);
		italy.setOnClickListener(this);
		otherCountry.setOnClickListener(this);
		disp1.setOnClickListener(this);
		disp2.setOnClickListener(this);
		disp3.setOnClickListener(this);
		disp4.setOnClickListener(this);
		disp5.setOnClickListener(this);
		disp6.setOnClickListener(this);
		beforeDrive.setOnClickListener(this);
		afterDrive.setOnClickListener(this);
		fourDrive.setOnClickListener(this);
		childrenChair.setOnClickListener(this);
		tire.setOnClickListener(this);
		noKey.setOnClickListener(this);
		esp.setOnClickListener(this);
		auxiliary.setOnClickListener(this);
		skylight.setOnClickListener(this);
		cruise.setOnClickListener(this);
		parkingCar.setOnClickListener(this);
		corium.setOnClickListener(this);
		gpsNavigation.setOnClickListener(this);
		carLight.setOnClickListener(this);
		autoConditioner.setOnClickListener(this);
	}
	
	/**
	 * Holds the buttons that are currently checked: setBtnStatus adds a button when checking it
	 * and removes it when unchecking. setButtonUnPress walks this list to reset the button
	 * visuals.
	 */
	List<View> viewList = new ArrayList<View>();
	/**
	 * Builds the count query from addSql, updates sql, runs the query and writes the count into
	 * carSumText. If DbException is thrown it prints the trace and returns, leaving the shown
	 * count unchanged; sql has already been updated by then.
	 */
	private void selectCarCount(){
		String sqlStr="select count(*) from offline ";	
		sql="select * from offline ";
		String subSql=addSql();
		if (!subSql.equals("")) {
			// The base string ends in a space, so appending gives "select count(*) from offline
			// where (...)".
			sqlStr+="where "+subSql;
			sql=subSql;
		}
		Cursor cursor = null;
		try {
			cursor=dbUtils.execQuery(sqlStr);
		} catch (DbException e) {
			e.printStackTrace();
			return;
		}
		// An aggregate count(*) without GROUP BY always yields exactly one row, so one moveToNext
		// lands on it. The value is read by the column name "count(*)".
		cursor.moveToNext();
		final int sqlCount = cursor.getInt(cursor.getColumnIndex("count(*)"));
		Log.i("数据库的额长度是", String.valueOf(sqlCount)+":"+sqlStr);
		cursor.close();
		final String formatStr = getResources().getString(R.string.find_car_text);
		// Formats the count into the find_car_text string resource; for example, 0 matching rows
		// still shows the text with 0 in it.
		carSumText.setText(String.format(formatStr, sqlCount));
	}
	
	/**
	 * Public reset. It marks each button in viewList unchecked, restores the unchecked background,
	 * sets every value in all seven maps to false and recounts. With all values false, addSql
	 * returns "", so the count covers the whole table.
	 */
	public void setButtonUnPress() {
		for (int i = 0; i < viewList.size(); i++) {
			View v = viewList.get(i);
			if (v instanceof Button) {
				v.setTag(false);
				v.setBackgroundResource(R.drawable.shape_carcondition_uncheck);
			}
		}
		setMapStatus(carMoneyMap);
		setMapStatus(likeCarMap);
		setMapStatus(gearboxMap);
		setMapStatus(countryMap);
		setMapStatus(displacementMap);
		setMapStatus(driveModelMap);
		setMapStatus(configMap);
		selectCarCount();
	}
	
	/**
	 * Scans only the direct children of allBtnLinear for a Button whose id equals the given view's
	 * id, and clears that button's pressed state.
	 */
	private void setButtonPressStatus(View view){
		for (int i = 0; i < allBtnLinear.getChildCount(); i++) {
			View v = allBtnLinear.getChildAt(i);
			if (v instanceof Button) {
				if (v.getId()==view.getId()) {
					v.setPressed(false);
				}
			}
		}
	}
	
	/**
	 * Writes false through each entry while keeping the keys, so afterwards entrysetMap returns ""
	 * for this map. Entry.setValue on a HashMap entry updates the map itself.
	 */
	private void setMapStatus(Map<String, Boolean> map){
		Set<Map.Entry<String, Boolean>> entryset = map.entrySet();
		Iterator<?> iter = entryset.iterator();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>)iter.next();
			entry.setValue(false);
		}
	}
	
	/**
	 * Toggles the checked state held in the view's tag and swaps the background to match. A null
	 * tag, meaning the button was never tapped, counts as unchecked, so the first tap checks it.
	 * Returns the new state.
	 */
	private boolean setBtnStatus(View view){
		if (view.getTag()!=null&&(Boolean) view.getTag()) {
			view.setTag(false);
			view.setBackgroundResource(R.drawable.shape_carcondition_uncheck);
			viewList.remove(view);
		}else {
			view.setTag(true);
			view.setBackgroundResource(R.drawable.shape_carcondition_checked);
			viewList.add(view);
		}
		return (Boolean) view.getTag();
	}

	/**
	 * Toggles the tapped button before the switch, so v.getTag() already holds the new state when
	 * it is stored in a map. The result area is excluded from this, so it never gets a tag.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.search_result_rela) {
			setBtnStatus(v);
		}
		switch (v.getId()) {
		case R.id.search_result_rela: //选车
			Intent intent=new Intent(getActivity(),VehicleScreeningExpandableListActivity.class);
			// Sends whatever the last selectCarCount stored, which is either the full select
			// statement or only the bare condition text.
			intent.putExtra("screening_car_sql", sql);
			startActivity(intent);break;
		
		// Price bands are half-open, lower bound included and upper bound excluded. For example,
		// msrp 8 matches only money_3, so adjacent bands never overlap.
		case R.id.money_1: 
			carMoneyMap.put("msrp < 5",(Boolean) v.getTag());
			break;
		case R.id.money_2: 
			carMoneyMap.put("msrp >= 5 AND msrp <8",(Boolean) v.getTag());
			break;
		case R.id.money_3: 
			carMoneyMap.put("msrp >= 8 AND msrp <12",(Boolean) v.getTag());
			break;
		case R.id.money_4: 
			carMoneyMap.put("msrp >= 12 AND msrp <18",(Boolean) v.getTag());
			break;
		case R.id.money_5: 
			carMoneyMap.put("msrp >= 18 AND msrp <25",(Boolean) v.getTag());
			break;
		case R.id.money_6: 
			carMoneyMap.put("msrp >= 25 AND msrp <35",(Boolean) v.getTag());
			break;
		case R.id.money_7: 
			carMoneyMap.put("msrp >=35 AND msrp < 50",(Boolean) v.getTag());
			break;
		case R.id.money_8: 
			carMoneyMap.put("msrp >= 50",(Boolean) v.getTag());
			break;
			
		// Body-type keys compare level against the exact stored text. A row matches the category
		// when its level equals any checked value.
		case R.id.new_engenieer_car://喜欢
			likeCarMap.put("level = '新能源'",(Boolean) v.getTag());
			break;
		case R.id.micro_car:
			likeCarMap.put("level = '微型车'",(Boolean) v.getTag());
			break;
		case R.id.small_car:
			likeCarMap.put("level = '小型车'",(Boolean) v.getTag());
			break;
		case R.id.compact_car:
			likeCarMap.put("level = '紧凑型车'",(Boolean) v.getTag());
			break;
		case R.id.middle_car:
			likeCarMap.put("level = '中型车'",(Boolean) v.getTag());
			break;
		case R.id.luxury_car:
			likeCarMap.put("level = '大型车'",(Boolean) v.getTag());
			break;
		case R.id.suv_car:
			likeCarMap.put("level = 'SUV'",(Boolean) v.getTag());
			break;
		case R.id.mpv_car:
			likeCarMap.put("level = 'MPV'",(Boolean) v.getTag());
			break;
		case R.id.running_car://跑车
			likeCarMap.put("level = '跑车'",(Boolean) v.getTag());
			break;
		case R.id.ppickup_car:
			likeCarMap.put("level = '皮卡'",(Boolean) v.getTag());
			break;
		case R.id.microbus_car:
			likeCarMap.put("level = '微面'",(Boolean) v.getTag());
			break;
		case R.id.camper_car:
			likeCarMap.put("level = '旅行车'",(Boolean) v.getTag());
			break;
			
		// Checking both gearbox buttons ORs the two conditions, which matches rows with either
		// value.
		case R.id.manual://变速箱
			gearboxMap.put("gearbox = '手动'",(Boolean) v.getTag());
			break;
		case R.id.automatic:
			gearboxMap.put("gearbox = '自动'",(Boolean) v.getTag());
			break;
			
		// Country keys compare against the exact text stored in the country column; "其他" is
		// matched literally like the others.
		case R.id.china://国家
			countryMap.put("country = '中国'",(Boolean) v.getTag());
			break;
		case R.id.germany:
			countryMap.put("country = '德国'",(Boolean) v.getTag());
			break;
		case R.id.japan:
			countryMap.put("country = '日本'",(Boolean) v.getTag());
			break;
		case R.id.usa:
			countryMap.put("country = '美国'",(Boolean) v.getTag());
			break;
		case R.id.korea:
			countryMap.put("country = '韩国'",(Boolean) v.getTag());
			break;
		case R.id.france:
			countryMap.put("country = '法国'",(Boolean) v.getTag());
			break;
		case R.id.england:
			countryMap.put("country = '英国'",(Boolean) v.getTag());
			break;
		case R.id.italy:
			countryMap.put("country = '意大利'",(Boolean) v.getTag());
			break;
		case R.id.other:
			countryMap.put("country = '其他'",(Boolean) v.getTag());
			break;
		// Displacement bands are half-open in the emissions column. For example, 1500 falls only
		// into displacement_three (1400 to below 1600), and 2500 only into displacement_six.
		case R.id.displacement_one://排量
			displacementMap.put("emissions < 1000",(Boolean) v.getTag());
			break;
		case R.id.displacement_two:
			displacementMap.put("emissions >= 1000 AND emissions < 1400",(Boolean) v.getTag());
			break;
		case R.id.displacement_three:
			displacementMap.put("emissions >= 1400 AND emissions < 1600",(Boolean) v.getTag());
			break;
		case R.id.displacement_four:
			displacementMap.put("emissions >= 1600 AND emissions < 2000",(Boolean) v.getTag());
			break;
		case R.id.displacement_five:
			displacementMap.put("emissions >= 2000 AND emissions < 2500",(Boolean) v.getTag());
			break;
		case R.id.displacement_six:
			displacementMap.put("emissions >= 2500",(Boolean) v.getTag());
			break;
		case R.id.before_drive://驱动
			driveModelMap.put("driver = '前驱'",(Boolean) v.getTag());
			break;
		case R.id.after_drive:
			driveModelMap.put("driver = '后驱'",(Boolean) v.getTag());
			break;
		case R.id.four_drive:
			driveModelMap.put("driver = '四驱'",(Boolean) v.getTag());
			break;
		// Configuration keys are ANDed in addSql, so each extra ticked button narrows the result.
		// Most of them require the column to equal 'Y'.
		case R.id.children_chair://配置
			configMap.put("is_mainElectric = 'Y'",(Boolean) v.getTag());
			break;
		case R.id.tire:
			configMap.put("is_leather = 'Y'",(Boolean) v.getTag());
			break;
		case R.id.no_key:
			configMap.put("is_xenon = 'Y'",(Boolean) v.getTag());
			break;
		case R.id.esp:
			configMap.put("is_keylessStart = 'Y'",(Boolean) v.getTag());
			break;
		case R.id.auxiliary:
			configMap.put("is_reverse = 'Y'",(Boolean) v.getTag());
			break;
		case R.id.skylight:
			configMap.put("is_cruise = 'Y'",(Boolean) v.getTag());
			break;
		case R.id.cruise:
			// This key matches any row whose is_multimedia is not the empty string, rather than
			// requiring 'Y'.
			configMap.put("is_multimedia != ''",(Boolean) v.getTag());
			break;
		case R.id.parking_car:
			configMap.put("is_GPS = 'Y'",(Boolean) v.getTag());
			break;
		case R.id.corium:
			// Matches only rows whose is_airControl holds exactly '自动'.
			configMap.put("is_airControl = '自动'",(Boolean) v.getTag());
			break;
		case R.id.gps_navigation:
			configMap.put("is_sunroof = 'Y'",(Boolean) v.getTag());
			break;
		case R.id.car_light:
			configMap.put("is_rearRadar = 'Y'",(Boolean) v.getTag());
			break;
		case R.id.auto_Conditioner:
			configMap.put("is_phone = 'Y'",(Boolean) v.getTag());
			break;
		default:
			break;
		}
		// Runs after every click, including a tap on the result area, so the count and sql always
		// reflect the current button states.
		selectCarCount();
	}

}
