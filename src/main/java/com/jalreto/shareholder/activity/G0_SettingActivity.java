/*
 * A settings screen backed by the userInfo preferences. onCreate checks the radio button that
 * matches the stored imageType, then listens for changes and writes high, low or mind back at
 * once. It shows the exit button only when a uid is stored. onClick handles back, opens AboutOur
 * with a slide animation, and on exit removes the sign-in keys, clears the in-memory session ids
 * and closes.
 */
package com.jalreto.shareholder.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.shareholder.EcmobileApp;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.protocol.SESSION;

/**
 * Settings: the image quality the goods adapters read ("imageType" high, low or mind in
 * "userInfo"), sign-out, and the about screen.
 */
public class G0_SettingActivity extends BaseActivity implements View.OnClickListener {

    private SharedPreferences shared;
    private RadioGroup imageGroup;
    private Button exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g0_setting);
        ((TextView) findViewById(R.id.top_view_text)).setText("设置");
        findViewById(R.id.top_view_back).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        shared = getSharedPreferences("userInfo", MODE_PRIVATE);

        imageGroup = (RadioGroup) findViewById(R.id.setting_image_group);
        // A missing or unknown value falls to mind, the same default TwoGoodItemCell uses when it
        // reads this key.
        String imageType = shared.getString("imageType", "mind");
        if (imageType.equals("high")) {
            imageGroup.check(R.id.setting_image_high);
        } else if (imageType.equals("low")) {
            imageGroup.check(R.id.setting_image_low);
        } else {
            imageGroup.check(R.id.setting_image_mind);
        }
        // The listener is attached after the initial check; RadioGroup.check fires the listener,
        // so attaching it earlier would write the stored choice straight back.
        imageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the high or low button saves mind.
                String type = checkedId == R.id.setting_image_high ? "high"
                        : checkedId == R.id.setting_image_low ? "low" : "mind";
                // commit writes synchronously, so goods rows bound after this read the new value.
                shared.edit().putString("imageType", type).commit();
            }
        });

        exit = (Button) findViewById(R.id.setting_exit);
        exit.setOnClickListener(this);
        // An empty or absent uid means no one is signed in, so the exit button is hidden.
        exit.setVisibility(shared.getString("uid", "").equals("") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, AboutOur.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.setting_exit:
                // The profile re-reads "uid" in onResume, so it shows signed out once this closes.
                shared.edit().remove("uid").remove("sid").remove("shangjia").commit();
                // sj is cleared through EcmobileApp.sp rather than the userInfo editor above.
                EcmobileApp.sp.edit().remove("sj").commit();
                // The in-memory session is emptied too, so requests built from
                // SESSION.getInstance() after this carry no uid or sid.
                SESSION.getInstance().uid = "";
                SESSION.getInstance().sid = "";
                finish();
                break;
            default:
                break;
        }
    }
}
