/*
 * Lets the user pick a cloud voice and set speech speed, pitch and volume, keeping every choice in
 * the private "tts_setting" preferences file. initViews opens that file, works out which voice to
 * show and restores the three sliders. initData then takes one shared editor from that file and
 * attaches the listeners, so it relies on initViews having run first. Each slider caches its value
 * on every change and writes it only when the drag ends, while the voice dialog writes the chosen
 * value and its index together.
 */
package com.torberio.activity.memberCenter.ui;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.discreteSeekbar.DiscreteSeekBar;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

public class TtsSettingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_tts_setting_voice_name)
    RelativeLayout rlTtsSettingVoiceName;
    @BindView(R.id.tv_setting_voice_name)
    TypefaceTextView tvSettingVoiceName;
    @BindView(R.id.seekBar_tts_speed)
    DiscreteSeekBar seekBarTtsSpeed;
    @BindView(R.id.seekBar_tts_pitch)
    DiscreteSeekBar seekBarTtsPitch;
    @BindView(R.id.seekBar_tts_volume)
    DiscreteSeekBar seekBarTtsVolume;
    /**
     * Both arrays are read in initViews and used with one shared index: the label shows the
     * voiceEntries text, and the stored name is the voiceValues string at the same position, so
     * the code treats the two arrays as parallel.
     */
    private TypedArray voiceValues;
    private TypedArray voiceEntries;
    /**
     * The three slider positions are kept as decimal strings because that is how they are saved in
     * preferences; they are parsed back to int only when restoring the sliders.
     */
    private String pitchValue;
    private String speedValue;
    private String volumeValue;
    /**
     * Position of the chosen voice in both arrays; it stays 0 when the default voice name matches
     * no value and nothing has been saved yet.
     */
    private int voiceNameIndex = 0;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tts_setting;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.tts_text_setting_title);
    }


    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected void initViews() {
        if(DeviceUtils.isStatusBarTintSupported()){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();

        voiceValues = getResources().obtainTypedArray(R.array.voicer_cloud_values);
        voiceEntries = getResources().obtainTypedArray(R.array.voicer_cloud_entries);

        // Looks for the default voice name among the values. If it equals the third value, the
        // loop stops with voiceNameIndex 2; with no match, the index keeps 0.
        String defaultVoiceName = getResources().getString(R.string.tts_voice_name);
        int length = voiceValues.length();
        for (int i = 0; i < length; i++) {
            String ttsVoiceName = voiceValues.getString(i);
            Logger.d(activityName,activityName+"-AAAA-ttsVoiceName-"+ttsVoiceName);
            Logger.d(activityName,activityName+"-AAAA-defaultVoiceName-"+defaultVoiceName);
            if (defaultVoiceName.equals(ttsVoiceName)) {
                voiceNameIndex = i;
                break;
            }
        }
        Logger.d(activityName,activityName+"-AAAA-nIndexParent-"+voiceNameIndex);
        preferences = getSharedPreferences("tts_setting", MODE_PRIVATE);
        // Once the user has picked a voice, the saved index replaces the default position, so the
        // search above only decides what is shown the first time.
        voiceNameIndex = preferences.getInt("voice_name_index_preference",voiceNameIndex);
        tvSettingVoiceName.setText(voiceEntries.getString(voiceNameIndex));

        // Each value defaults to "50" when nothing is saved. The listeners only ever store an int
        // turned into text, so the Integer.valueOf calls below receive digits.
        speedValue = preferences.getString("speed_preference","50");
        pitchValue = preferences.getString("pitch_preference","50");
        volumeValue = preferences.getString("volume_preference","50");


        seekBarTtsSpeed.setProgress(Integer.valueOf(speedValue));
        seekBarTtsPitch.setProgress(Integer.valueOf(pitchValue));
        seekBarTtsVolume.setProgress(Integer.valueOf(volumeValue));
    }

    @Override
    protected void initData() {
        // One editor serves all three sliders and the voice dialog. Each apply commits whatever
        // has been put so far and writes to disk in the background.
        preferencesEditor = preferences.edit();
        // Tints each slider's ripple, scrubber and thumb with the inherited dialogColor, the same
        // colour the voice dialog uses for its widgets.
        seekBarTtsSpeed.setRippleColor(dialogColor);
        seekBarTtsSpeed.setScrubberColor(dialogColor);
        seekBarTtsSpeed.setThumbColor(dialogColor,dialogColor);
        seekBarTtsPitch.setRippleColor(dialogColor);
        seekBarTtsPitch.setScrubberColor(dialogColor);
        seekBarTtsPitch.setThumbColor(dialogColor,dialogColor);
        seekBarTtsVolume.setRippleColor(dialogColor);
        seekBarTtsVolume.setScrubberColor(dialogColor);
        seekBarTtsVolume.setThumbColor(dialogColor,dialogColor);


        seekBarTtsSpeed.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Only updates the cached text; nothing reaches preferences until
                // onStopTrackingTouch below.
                speedValue = value+"";
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Saves the last cached value when the finger lifts, so a drag through many steps
                // costs one write.
                preferencesEditor.putString("speed_preference", speedValue);
                preferencesEditor.apply();
            }
        });


        seekBarTtsPitch.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                pitchValue = value+"";
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                preferencesEditor.putString("pitch_preference", pitchValue);
                preferencesEditor.apply();
            }
        });


        seekBarTtsVolume.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                volumeValue = value+"";
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                preferencesEditor.putString("volume_preference", volumeValue);
                preferencesEditor.apply();
            }
        });
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @OnClick(R.id.rl_tts_setting_voice_name)
    public void onClick() {
        // Opens a single-choice list of the voice entries with the current index preselected.
        new MaterialDialog.Builder(this)
                .title(getString(R.string.tts_text_setting_voice_name))
                .items(R.array.voicer_cloud_entries)
                .widgetColor(dialogColor)
                .itemsCallbackSingleChoice(voiceNameIndex, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // The field and the label change together, so reopening the dialog preselects the
                // new choice.
                voiceNameIndex = which;
                tvSettingVoiceName.setText(text);
                Logger.d(activityName,activityName+"-tts_voice_name_value-0-"+voiceValues);
                Logger.d(activityName,activityName+"-tts_voice_name_value-1-"+voiceValues.getString(which));
                // The value string at the chosen position is stored under voice_name_preference.
                // The index is stored separately so initViews can restore the label and the
                // preselection without searching again.
                preferencesEditor.putString("voice_name_preference", voiceValues.getString(which));
                preferencesEditor.putInt("voice_name_index_preference", which);
                preferencesEditor.apply();
                dialog.dismiss();
                return true;
            }
        }).typeface(ReaderApplication.getInstace().getTypeface(),ReaderApplication.getInstace().getTypeface()).show();

    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        
    }
}
