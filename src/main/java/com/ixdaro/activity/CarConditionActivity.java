/*
 * Shows a car search screen that switches one container between a brand-list fragment and a
 * condition-filter fragment with two radio buttons. onCreate opens the offline database, wires the
 * views, then reuses any fragments the fragment manager restored by class-name tag, adding a brand
 * list if none is reported. Checking the accurate button adds the condition fragment the first
 * time, shows it and hides the brand list; checking the fuzzy button reverses that. The right-hand
 * button, visible only while the accurate button is checked, clears the condition fragment's
 * selections.
 */
package com.ixdaro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixdaro.FinalString;
import com.ixdaro.R;
import com.ixdaro.fragment.CarBrandListFragment;
import com.ixdaro.fragment.CarConditionFragment;
import com.ixdaro.utils.Utils;
import com.lidroid.xutils.DbUtils;

/**
 * 
 * 汽车属性选择界面
 * 
 */

public class CarConditionActivity extends BaseActivity {

	/**
	 * Assigned in onCreate after initView; the listeners set up there read it only when the user
	 * acts, so the later assignment is in place by then.
	 */
	private FragmentManager fragmentManager = null;

	private CarConditionFragment carConditionFragment = null;
	private CarBrandListFragment carBrandListFragment = null;

	private LinearLayout backLinear;

	// 右侧取消至为初始状态
	private LinearLayout rightRela;

	// 右上角单选按钮初始化状态为模糊查询
	private RadioButton fuzzyRadioBtn;
	// 右上角单选按钮初始化状态为精确查询
	private RadioButton accurateRadioBtn;

	/**
	 * Points at offline.db under FinalString.DB_PATH and is created before initView, so it exists
	 * once the views and fragments are set up.
	 */
	public DbUtils dbUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conditioncar_layout);

		// 初始化数据库
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(this);
		daoConfig.setDbDir(FinalString.DB_PATH);
		daoConfig.setDbName("offline.db");
		dbUtils = DbUtils.create(daoConfig);

		initView();

		// 在初始状态下进入汽车品牌列表页面
		fragmentManager = getSupportFragmentManager();
		// When recreated, the fragment manager has restored both fragments under their class names.
		carBrandListFragment = (CarBrandListFragment) fragmentManager.findFragmentByTag(CarBrandListFragment.class.getName());
		// Null on a first launch, or when the condition screen was never opened; the listeners
		// create it on demand.
		carConditionFragment = (CarConditionFragment) fragmentManager.findFragmentByTag(CarConditionFragment.class.getName());
		// Only when Utils.hasFragment does not report the restored brand list is a fresh instance
		// added, so that the recreated activity does not get a second copy.
		if (!Utils.hasFragment(fragmentManager, carBrandListFragment)) {
			carBrandListFragment = new CarBrandListFragment();
			this.addFragment(carBrandListFragment, true, R.id.container);
		}
	}

	/**
	 * The fragment's class name serves as both the back-stack name and the tag, and it matches the
	 * findFragmentByTag lookups in onCreate. If a back-stack entry with that name can be popped,
	 * the pop itself restores the fragment and nothing new is added.
	 */
	private void addFragment(Fragment fragment, boolean addToBackStack,
			int containerId) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		String backStackName = fragment.getClass().getName();
		boolean fragmentPopped = fragmentManager.popBackStackImmediate(
				backStackName, 0);
		if (!fragmentPopped) { // fragment not in back stack, create it.
			transaction.add(containerId, fragment, backStackName)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			// Allowing state loss lets the add go through even if the activity state was already
			// saved, at the cost of that change not being restored.
			transaction.commitAllowingStateLoss();
		}
	}

	private void initView() {

		// 返回到搜索界面
		backLinear = (LinearLayout) findViewById(R.id.back_rela);
		backLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CarConditionActivity.this.finish();
			}
		});

		// 清空所有选择，默认为初始状态
		rightRela = (LinearLayout) findViewById(R.id.right_rela);
		rightRela.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A missing condition fragment is replaced with a new instance that is not added
				// to the container, which only gives setButtonUnPress a target; only the accurate
				// button attaches it.
				if (!Utils.hasFragment(fragmentManager, carConditionFragment)) {
					carConditionFragment = new CarConditionFragment();
				}

				carConditionFragment.setButtonUnPress();
			}
		});

		// 品牌搜索
		fuzzyRadioBtn = (RadioButton) findViewById(R.id.fuzzy_select_radio);

		// 条件选择搜索
		accurateRadioBtn = (RadioButton) findViewById(R.id.accurate_select_radio);

		// Only the checked state is handled here: checked text turns white and the other tab takes
		// the tab color. Showing the right-hand button is left to the accurate button's listener.
		fuzzyRadioBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							fuzzyRadioBtn.setTextColor(getResources().getColor(
									R.color.white));
							accurateRadioBtn.setTextColor(getResources()
									.getColor(R.color.background_tab));

							FragmentTransaction transac = fragmentManager
									.beginTransaction();
							transac.hide(carConditionFragment);
							transac.show(carBrandListFragment);
							transac.commitAllowingStateLoss();

						}

					}
				});

		accurateRadioBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							// The condition fragment is created and added on the first selection;
							// later selections only show it.
							if (!Utils.hasFragment(fragmentManager,
									carConditionFragment)) {
								carConditionFragment = new CarConditionFragment();
								CarConditionActivity.this.addFragment(
										carConditionFragment, true,
										R.id.container);
							}

							// The clear button is shown only while accurate search is checked and
							// is hidden again in the else branch when it is unchecked.
							rightRela.setVisibility(View.VISIBLE);

							fuzzyRadioBtn.setTextColor(getResources().getColor(
									R.color.background_tab));
							accurateRadioBtn.setTextColor(getResources()
									.getColor(R.color.white));

							FragmentTransaction transac = fragmentManager
									.beginTransaction();
							transac.show(carConditionFragment);
							transac.hide(carBrandListFragment);
							transac.commitAllowingStateLoss();

						} else {
							rightRela.setVisibility(View.INVISIBLE);
						}
					}
				});

	}

	/**
	 * 设置Toolbar
	 */
	private void initToolbar() {
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView mToolBarTextView = (TextView) findViewById(R.id.text_view_toolbar_title);

		mToolbar.setNavigationIcon(R.drawable.btn_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back navigation runs the normal back handling and then finishes the activity
				// explicitly.
				CarConditionActivity.this.onBackPressed();
				CarConditionActivity.this.finish();
			}
		});
		mToolBarTextView.setText("MenuAnimation");
	}
}
