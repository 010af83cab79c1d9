/*
 * Login screen for a single fixed school. School and area are always read from the database by the
 * constant ids in LogoChangNingLibrary, instead of from saved ids or intent extras. The account
 * format is checked whenever the account field loses focus. Both the back key and the back button
 * close the screen with a slide-down animation.
 */
package com.gartetor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartetor.changning.R;
import com.gartetor.school.dao.SqliteAreaDao;
import com.gartetor.school.dao.SqliteSchoolsDao;
import com.gartetor.school.document.AreaInfo;
import com.gartetor.school.document.SchoolInfo;

public class LoginChangNingActivity extends LoginActivity {
	private TextView tvErrorAccount;
	@Override
	protected SchoolInfo getSchoolInfo() {
		return SqliteSchoolsDao.getInstance(getApplicationContext()).get(LogoChangNingLibrary.schoolId);
	}
	@Override
	protected AreaInfo getAreaInfo() {
		return SqliteAreaDao.getInstance(getApplicationContext()).get(LogoChangNingLibrary.areaId);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looked up after super.onCreate, which has already loaded the layout.
		tvErrorAccount=findViewById(R.id.tvErrorAccount);
		etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(!hasFocus){
					checkAccount(etUsername.getText().toString());
				}
			}
		});
	}
	protected void checkAccount(String account) {
		if(!isCorrectFormat(account)){
			tvErrorAccount.setVisibility(View.VISIBLE);
		}else{
			tvErrorAccount.setVisibility(View.INVISIBLE);
		}
		
	}
	/**
	 * The account must be exactly 8 characters long and start with 16, 00 or 45. For example,
	 * "16123456" passes, while "1612345" and "17123456" fail.
	 */
	private boolean isCorrectFormat(String account) {
		return (account.startsWith("16")||account.startsWith("00")||account.startsWith("45"))&&account.length()==8;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after the parent's transition, giving a slide-down close in every case.
		overridePendingTransition(com.gartetor.core.R.anim.hold, com.gartetor.core.R.anim.slide_out_bottom);
	}
	@Override
	public void onBackBtnPressed(){
		finish();
		overridePendingTransition(com.gartetor.core.R.anim.hold, com.gartetor.core.R.anim.slide_out_bottom);
		setResult(RESULT_CANCELED);
	}
}
