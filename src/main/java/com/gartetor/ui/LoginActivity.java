/*
 * Shows a library login form, chooses one of two layouts by the school's login way, and hands the
 * entered credentials to the shared LoginHelper, whose callbacks drive the progress view and the
 * activity result. getSchoolInfo and getAreaInfo look up the saved ids first and fall back to
 * intent extras; subclasses override them. isTryLogin is set by the listener when a login starts
 * and cleared on finish, on error or when the dialog is dismissed, and login() refuses to start
 * while it is set. An intent that carries both a username and a password starts a login by itself
 * during creation.
 */
package com.gartetor.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chaoxing.core.DefaultActivity;
import com.chaoxing.core.util.StringUtil;
import com.chaoxing.core.widget.CustomerDialog;
import com.gartetor.R;
import com.gartetor.WebInterfaces;
import com.gartetor.common.AppInfo;
import com.gartetor.push.PushProxy;
import com.gartetor.school.LoginHelper;
import com.gartetor.school.LoginStateListener;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.school.SchoolDistrictActivity;
import com.gartetor.school.dao.SqliteAreaDao;
import com.gartetor.school.dao.SqliteSchoolsDao;
import com.gartetor.school.document.AreaInfo;
import com.gartetor.school.document.SchoolInfo;
import com.gartetor.util.MyGestureListener;
import com.gartetor.util.RandomPasswordManager;
import com.gartetor.util.RegexUtils;
import com.gartetor.util.ToastManager;

public class LoginActivity extends DefaultActivity implements View.OnClickListener{
	/**
	 * Protected so subclasses can attach their own checks to the account field.
	 */
	protected EditText etUsername;
	private EditText etPassword;

	/**
	 * Progress view, shown by loginStart and hidden by loginFinish and loginError.
	 */
	private View pbWait;
	protected Button btnBack;
	
	private LoginHelper lgHelper;
	private boolean isTryLogin; // 是否正在登录状态
	private TextView tvLoginNote;
	private Button btnRandomPassword;
	/**
	 * A value of 1 selects the dynamic-password layout with its button for requesting a password;
	 * any other value uses the plain layout.
	 */
	private int loginWay;
	
	/**
	 * Stays null if a subclass overrides setGestrueListener without creating it, which is why
	 * dispatchTouchEvent checks it.
	 */
	protected GestureDetector gestureDetector;
	
	protected TextView tvPasswordNote;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SchoolInfo schoolInfo = getIntent().getParcelableExtra("schoolInfo");
		if(schoolInfo==null){
			SqliteSchoolsDao schoolDao = SqliteSchoolsDao.getInstance(this);
			int schoolId = SaveLoginInfo.getSchoolId(this);
			schoolInfo = schoolDao.get(schoolId);
		}
		// The layout must be set before injectView, because injectView binds views by id from
		// whichever layout was loaded.
		loginWay = schoolInfo.getLoginWay();
		if(loginWay == 1){
			setContentView(R.layout.logindunamicpassword);
			injectView();
			btnRandomPassword = findViewById(R.id.btnGetPassword);
			btnRandomPassword.setOnClickListener(this);
		}else{
			setContentView(R.layout.login);
			injectView();
		}
		
		// The order matters. Views are bound first, initViews then sets the hints, and
		// outsideLogin runs last so it can fill the bound fields before starting a login.
		initViews();
		setGestrueListener();
		setDialogActivitySize();
		outsideLogin();
	}
	/**
	 * Empty hook; subclasses can override it to resize the window.
	 */
	protected void setDialogActivitySize(){}
	protected void setContentView(){
		setContentView(R.layout.login);
		
	}
	protected void setGestrueListener(){
		// A fling to the right acts like the back key.
		gestureDetector = new GestureDetector(this,new MyGestureListener(this) {
			@Override
			public void onFling2RightDetected() {
				LoginActivity.this.onBackPressed();
			}
		});
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector only observes each touch. The event still goes through normal dispatch, so
		// child views keep receiving it.
		if(gestureDetector!=null)
			gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Receives LoginHelper callbacks; it is registered in login() and removed in onDestroy.
	 */
	private LoginStateListener loginStateListener = new LoginStateListener() {

		@Override
		public void onCompeleteInfoDialogDismiss(int accountId) {
			// Dismissing the completion-info dialog ends the attempt, so a new login is accepted
			// again.
			if (isTryLogin) {
				isTryLogin = false;
			}
		}
		@Override
		public void loginStart(int accountId) {
			isTryLogin = true;
			if (!isFinishing())
				pbWait.setVisibility(View.VISIBLE);
		}

		@Override
		public void loginFinish(int accountId) {
			// The flag is cleared even if the activity is finishing. Only the view updates and the
			// result are skipped in that case.
			isTryLogin = false;
			if (!isFinishing()) {
				pbWait.setVisibility(View.GONE);
				onLoginFinish();
			}
			// Runs whether or not the activity is finishing: the saved area, school and username
			// are passed on, and the push client is registered.
			int areaId = SaveLoginInfo.getAreaId(LoginActivity.this);
			int schoolId = SaveLoginInfo.getSchoolId(LoginActivity.this);
			String username = SaveLoginInfo.getUsername(LoginActivity.this);
			lgHelper.getWebAppString(areaId, schoolId, username, LoginActivity.this);
			PushProxy.getInstance().addClient(getApplicationContext());
		}

		@Override
		public void loginError(int accountId, String msg) {
			isTryLogin = false;
			if (!isFinishing()) {
				pbWait.setVisibility(View.GONE);

				// A failed login leaves the app logged out as a guest, with an empty password and
				// an id of -1.
				SaveLoginInfo.saveMode(LoginActivity.this, SaveLoginInfo.UNLOGIN);
				SaveLoginInfo.saveUserInfo(LoginActivity.this, "guest", "", -1L, "");
					showErrorDlg(msg);
				
			}
		}

		@Override
		public void updateUI(int accountId) {
		}
	};
	/**
	 * Binds the views that both layouts share. When no school is found, the school name falls back
	 * to the app title.
	 */
	protected void injectView(){
		SchoolInfo schoolInfo = getSchoolInfo();
		tvLoginNote = findViewById(R.id.tvLoginNote);
		((TextView)findViewById(R.id.tvTitle)).setText(R.string.login);
		((TextView)findViewById(R.id.tvSchoolName)).setText(schoolInfo!=null?schoolInfo.getName():getString(R.string.app_title));
		btnBack = findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		findViewById(R.id.btnDone).setVisibility(View.GONE);
		etUsername = findViewById(R.id.etAccount);
		etPassword = findViewById(R.id.etPassword);
		findViewById(R.id.btnLogin).setOnClickListener(this);
		findViewById(R.id.btnCacel).setOnClickListener(this);
		pbWait = findViewById(R.id.pbLoginWait);
		tvPasswordNote = findViewById(R.id.tvPasswordNote);
		TextView tvLoading = findViewById(R.id.tvLoading);
		tvLoading.setText(R.string.logining);
	}
	/**
	 * Uses the school's notes if at least one of the three is non-empty, and sets each one only
	 * when it is present. For example, a school with only a password note keeps the layout's
	 * username hint, gets its own password hint and hides the login note. Otherwise, generic
	 * library hints are shown.
	 */
	protected void initViews(){
		SchoolInfo schoolInfo = getSchoolInfo();
		if(schoolInfo!=null&&(!StringUtil.isEmpty(schoolInfo.getUsernameNote())||!StringUtil.isEmpty(schoolInfo.getPasswordNote())||!StringUtil.isEmpty(schoolInfo.getLoginNote()))){
			if(!StringUtil.isEmpty(schoolInfo.getUsernameNote())){
				etUsername.setHint(schoolInfo.getUsernameNote());
			}
			if(!StringUtil.isEmpty(schoolInfo.getPasswordNote())){
				etPassword.setHint(schoolInfo.getPasswordNote());
			}
			if(!StringUtil.isEmpty(schoolInfo.getLoginNote())){
				tvLoginNote.setText(schoolInfo.getLoginNote());
			}else{
				tvLoginNote.setVisibility(View.GONE);
			}
		}else{
			etUsername.setHint(R.string.account_lend);
			etPassword.setHint(R.string.passwd_lend);
			tvLoginNote.setText(R.string.use_library_id_and_pw_to_login);
		}
		
		etUsername.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// 密码输入框
		etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// 监听输入法登录按键
		etPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
		etPassword
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						// Only the Done action is consumed; returning false lets the system handle
						// any other action.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							login();
							hideSoftInputMethod(v);
							handled = true;
						}
						return handled;
					}
				});
	}
	
	/**
	 * Reads the username, password and unitid extras. An automatic login needs both a non-empty
	 * username and a non-empty password. A unitid must be a decimal integer; it is saved as the
	 * school id, and the school's area id is saved with it. If no school has that id, the
	 * automatic login is cancelled, but the school id stays saved. For example, username "abc", an
	 * empty password and unitid "12" save school 12 and do not log in.
	 */
	private void outsideLogin() {
		Intent intent = getIntent();
		String unitId = intent.getStringExtra("unitid");
		String username = intent.getStringExtra("username");
		String password = intent.getStringExtra("password");
		
		boolean canLogin = true;		// 是否自动登录
		
		if (!TextUtils.isEmpty(username)) {
			etUsername.setText(username);
		} else {
			canLogin = false;
		}		
		if (!TextUtils.isEmpty(password)) {
			etPassword.setText(password);
		} else {
			canLogin = false;
		}
		if (!TextUtils.isEmpty(unitId)) {
			int schoolId = Integer.parseInt(unitId);
			SaveLoginInfo.saveSchoolId(getApplicationContext(), schoolId);
			// 通过schoolid找到areaid
			SqliteSchoolsDao schoolsDao = SqliteSchoolsDao.getInstance(getApplicationContext());
			SchoolInfo schoolInfo = schoolsDao.get(schoolId);
			if (schoolInfo != null) {
				int areaId = schoolInfo.getAreaId();			
				SaveLoginInfo.saveAreaId(getApplicationContext(), areaId);
			}
			else {
				canLogin = false;
			}
		}
		if (canLogin)
			login();
	}

	/**
	 * 登录账号
	 */
	protected void login() {
		if (isTryLogin)// 正在登录时不响应
		{
			ToastManager.showTextToast(this, R.string.message_logging);
			return;
		}
		String customUserName = etUsername.getText().toString();
		String customUserPw = etPassword.getText().toString();

		SchoolInfo schoolInfo = getSchoolInfo();
		AreaInfo areaInfo = getAreaInfo();
		
		// The listener is registered once per activity instance, on the first login attempt, and
		// removed when the activity is destroyed.
		if (lgHelper == null) {
			lgHelper = LoginHelper.getInstance();
			lgHelper.addLoginStateListener(loginStateListener);
		}
		
		// Only the username is required; an empty password is still passed to startLogin.
		if (!customUserName.equals("")) {
			lgHelper
					.startLogin(customUserName, customUserPw, schoolInfo, areaInfo, this);
		} else {
			ToastManager.showTextToast(this, R.string.name_cannot_empty);
		}
	}

	protected AreaInfo getAreaInfo() {
		// May return null when neither the saved area id nor the intent extra yields an area.
		AreaInfo areaInfo = SqliteAreaDao.getInstance(this).get(SaveLoginInfo.getAreaId(this));
		if(areaInfo==null)
			areaInfo = getIntent().getParcelableExtra("areaInfo");
		return areaInfo;
	}
	protected SchoolInfo getSchoolInfo() {
		SchoolInfo schoolInfo = SqliteSchoolsDao.getInstance(this).get(SaveLoginInfo.getSchoolId(this));
		if(schoolInfo==null)
			schoolInfo = getIntent().getParcelableExtra("schoolInfo");
		return schoolInfo;
	}

	/**
	 * "Yes" only closes the dialog. "Retry" calls startLogin directly with the current fields and
	 * the school and area from the overridable getters, without the in-progress and empty-name
	 * checks in login().
	 */
	private void showErrorDlg(String msg) {
		new CustomerDialog(this)
				.setMessage(msg)
				.setPositiveButton(R.string.yes, null)
				.setNegativeButton(R.string.retry,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								lgHelper.startLogin(etUsername.getText().toString(), etPassword.getText().toString(),
										getSchoolInfo(), getAreaInfo(), LoginActivity.this);
							}
						}).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// lgHelper is only set after a first login attempt, so there may be no listener to remove.
		if (lgHelper != null)
			lgHelper.removeLoginStateListener(loginStateListener);
	}

	protected void finishWithAnim() {
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		finish();
		
	}
	protected void onLoginFinish() {
		// RESULT_OK tells the caller the login succeeded before the activity fades out.
		setResult(RESULT_OK);
		finishWithAnim();
	}
	/**
	 * 隐藏软键盘
	 * 
	 * @param v
	 */
	protected void hideSoftInputMethod(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	@Override
	public void onClick(View v) {
		// btnGetPassword exists only in the dynamic-password layout.
		int id = v.getId();
		if (id == R.id.btnLogin) {
			login();
			hideSoftInputMethod(v);
		} else if (id == R.id.btnCacel) {
			onBackPressed();
			hideSoftInputMethod(v);
		} else if (id == R.id.btnBack) {
			onBackBtnPressed();
		} else if (id == R.id.btnGetPassword) {
			this.getRandomPassword();
		}
	}
	
	private void getRandomPassword(){
		String username = etUsername.getText().toString();
		// Without an area, the school's area id is sent. The username must look like an email
		// address or a phone number before a request is sent.
		AreaInfo areaInfo = getAreaInfo();
		String areaid = String.valueOf(areaInfo != null ? areaInfo.getId() : getSchoolInfo().getAreaId());
		String schoolid = String.valueOf(getSchoolInfo().getId());
		// The productId request parameter is filled with the app's version code.
		int productId = AppInfo.versionCode;
		if(TextUtils.isEmpty(username)){
			ToastManager.showTextToast(this, R.string.username_cannot_empty);
		}else if((!RegexUtils.checkEmail(username))&& (!RegexUtils.checkPhone(username))){
			ToastManager.showTextToast(this, R.string.username_neither_phone_nor_email);
		}else{
			RandomPasswordManager checkCodeManager = new RandomPasswordManager(this);
			checkCodeManager.setRandomPasswordBtn(this.btnRandomPassword);
			checkCodeManager.sendRequestAsync(WebInterfaces.getRandomPasswordUrl(username,areaid,schoolid,String.valueOf(productId)));
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closing slides the screen out to the right when it was opened from school selection, and
		// slides it down otherwise.
		if (getIntent().getBooleanExtra("isFromSelectSchoolActivity", false)) {
			overridePendingTransition(R.anim.scale_in_left,
					R.anim.slide_out_right);
		} else {
			overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
		}
		setResult(RESULT_CANCELED);
	}
	public void onBackBtnPressed(){
		// Unless the screen came from school selection, SchoolDistrictActivity is opened with
		// CLEAR_TOP, which removes the activities above an existing instance. The login screen is
		// then finished in both cases.
		if (!getIntent().getBooleanExtra("isFromSelectSchoolActivity", false)) {
			Intent intent = new Intent();
			intent.setClass(this, SchoolDistrictActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		}
		finish();
		overridePendingTransition(R.anim.scale_in_left, R.anim.slide_out_right);
		setResult(RESULT_CANCELED);
	}
	
}
