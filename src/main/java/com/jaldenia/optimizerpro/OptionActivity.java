/*
 * onCreate reads each setting once, picks the visible view of every pair through showOnly, then
 * attaches a click listener to each view. After that the public setters change a setting and flip
 * the matching pair themselves, without reading the screen's views back. Screen timeout and
 * brightness both pass through canWriteSettings before touching system settings. The brightness
 * dialog stores window, contentResolver and brightness in package-visible fields and hands its
 * builder to BrightnessSeekListener. Back and the home arrow both start MainActivity and then
 * finish this screen.
 */
package com.jaldenia.optimizerpro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Settings screen with quick toggles: Wi-Fi, Bluetooth, GPS, mobile data, airplane mode, auto-rotation
 * and auto-sync, the ringer mode, six screen-timeout steps, brightness and an on/off switch image.
 * Each toggle has an on view and an off view stacked in one place; exactly one of them is visible.
 * GPS, mobile data and airplane mode can't be switched by an app, so their views open the system
 * settings screen. Handlers log and swallow exceptions, so a failed step leaves its views as they were.
 */
public class OptionActivity extends AppCompatActivity {

    /**
     * These are fields, unlike the GPS, data and airplane views, because the setters below flip
     * them long after onCreate returns.
     */
    private ImageView wifiOnIcon, wifiOffIcon, bluetoothOnIcon, bluetoothOffIcon,
            soundIcon, vibrateIcon, muteIcon;
    private View rotationOnView, rotationOffView, syncOnView, syncOffView;
    ImageView switchOnImage, switchOffImage;
    /**
     * window, contentResolver and brightness are filled only by showBrightnessDialog, so they stay
     * null and 0 until that dialog first opens.
     */
    Window window;
    ContentResolver contentResolver;
    int brightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        // This screen's theme must provide an action bar, since a null here makes the next call
        // throw before any view is set up.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_w);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        wifiOnIcon = findViewById(R.id.imageWiFiOn);
        wifiOffIcon = findViewById(R.id.imageWiFiOff);
        bluetoothOnIcon = findViewById(R.id.imageBluetoothOn);
        bluetoothOffIcon = findViewById(R.id.imageBluetoothOff);
        soundIcon = findViewById(R.id.imageSound);
        vibrateIcon = findViewById(R.id.imageVibrate);
        muteIcon = findViewById(R.id.imageMute);
        rotationOnView = findViewById(R.id.textRotationOn);
        rotationOffView = findViewById(R.id.textRotationOff);
        syncOnView = findViewById(R.id.textSyncOn);
        syncOffView = findViewById(R.id.textSyncOff);
        switchOnImage = findViewById(R.id.imageSwitchOn);
        switchOffImage = findViewById(R.id.imageSwitchOff);
        // The GPS, mobile data and airplane views stay local: their setters only open system
        // screens, so nothing has to flip them later.
        View gpsOnView = findViewById(R.id.textGpsOn);
        View gpsOffView = findViewById(R.id.textGpsOff);
        View mobDataOnView = findViewById(R.id.textMobDataOn);
        View mobDataOffView = findViewById(R.id.textMobDataOff);
        View airModeOnView = findViewById(R.id.textAirModeOn);
        View airModeOffView = findViewById(R.id.textAirModeOff);

        // The current states pick the visible view of each pair. getDefaultAdapter returns null on
        // devices without Bluetooth; both icons then stay as laid out.
        try {
            boolean isBluetoothEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
            showOnly(isBluetoothEnabled ? bluetoothOnIcon : bluetoothOffIcon, bluetoothOnIcon, bluetoothOffIcon);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }
        // One catch covers every read in this block. If, say, the Wi-Fi service call throws, then
        // ringer, GPS, data, airplane, rotation and sync all keep their laid-out views.
        try {
            // The Wi-Fi manager comes from the application context, as it does in setWiFi.
            WifiManager wifiManager = (WifiManager) getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            showOnly(wifiManager.isWifiEnabled() ? wifiOnIcon : wifiOffIcon, wifiOnIcon, wifiOffIcon);

            int ringerMode = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            // Any mode that is neither silent nor vibrate, RINGER_MODE_NORMAL included, shows the
            // sound icon.
            showOnly(ringerMode == AudioManager.RINGER_MODE_SILENT ? muteIcon
                    : ringerMode == AudioManager.RINGER_MODE_VIBRATE ? vibrateIcon : soundIcon,
                    soundIcon, vibrateIcon, muteIcon);

            boolean isGpsEnabled = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            showOnly(isGpsEnabled ? gpsOnView : gpsOffView, gpsOnView, gpsOffView);

            // Only DATA_CONNECTED counts as on. Connecting, suspended and disconnected all show
            // the off view, so data that is enabled but not yet up reads as off.
            boolean isDataConnected = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .getDataState() == TelephonyManager.DATA_CONNECTED;
            showOnly(isDataConnected ? mobDataOnView : mobDataOffView, mobDataOnView, mobDataOffView);

            // The airplane setting moved to Settings.Global in API 17.
            boolean isAirModeOn;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // A missing setting reads as 0, which is off; any nonzero value counts as on.
                isAirModeOn = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            } else {
                isAirModeOn = Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
            }
            showOnly(isAirModeOn ? airModeOnView : airModeOffView, airModeOnView, airModeOffView);

            // Here only exactly 1 counts as on, and the default of 0 covers a missing setting.
            boolean isRotationOn = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
            showOnly(isRotationOn ? rotationOnView : rotationOffView, rotationOnView, rotationOffView);

            boolean isSyncOn = ContentResolver.getMasterSyncAutomatically();
            showOnly(isSyncOn ? syncOnView : syncOffView, syncOnView, syncOffView);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }

        // Listeners are attached outside both try blocks, so every view is wired even when a state
        // read has failed.
        wifiOnIcon.setOnClickListener(new OptionWiFiSwitchListener(this));
        wifiOffIcon.setOnClickListener(new OptionWiFiToggleListener(this));
        bluetoothOnIcon.setOnClickListener(new OptionBluetoothClickListener(this));
        bluetoothOffIcon.setOnClickListener(new OptionBluetoothToggleClickListener(this));
        gpsOnView.setOnClickListener(new OptionGpsClickListener(this));
        gpsOffView.setOnClickListener(new OptionGpsButtonListener(this));
        mobDataOnView.setOnClickListener(new OptionMobDataClickListener(this));
        mobDataOffView.setOnClickListener(new OptionMobDataButtonListener(this));
        airModeOnView.setOnClickListener(new AirModeClickListener(this));
        airModeOffView.setOnClickListener(new AirModeListener(this));
        rotationOnView.setOnClickListener(new AutoRotationClickListener(this));
        rotationOffView.setOnClickListener(new AutoRotationButtonListener(this));
        syncOnView.setOnClickListener(new OptionAutoSyncClickListener(this));
        syncOffView.setOnClickListener(new OptionAutoSyncButtonListener(this));

        // As on the home screen, each ringer icon moves to the next mode: sound, vibrate, mute.
        soundIcon.setOnClickListener(new SoundToggleListener2(this));
        vibrateIcon.setOnClickListener(new SoundVibrateClickListener(this));
        muteIcon.setOnClickListener(new SoundMuteClickListener(this));

        // The six timeout buttons are only looked up here and not kept, since nothing changes
        // their appearance afterward.
        findViewById(R.id.btnSec15).setOnClickListener(new ScreenTime15sClickListener(this));
        findViewById(R.id.btnSec30).setOnClickListener(new ScreenTime30sClickListener(this));
        findViewById(R.id.btnMin1).setOnClickListener(new ScreenTime1mClickListener(this));
        findViewById(R.id.btnMin2).setOnClickListener(new ScreenTime2mClickListener(this));
        findViewById(R.id.btnMin10).setOnClickListener(new OptionScreenTime10mListener(this));
        findViewById(R.id.btnMin30).setOnClickListener(new OptionScreenTime30mListener(this));

        findViewById(R.id.imageBrightness).setOnClickListener(new OptionActivityClickListener(this));

        // Tapping the visible switch image shows the other one.
        switchOffImage.setOnClickListener(new OptionSwitchOnClickListener(this));
        switchOnImage.setOnClickListener(new OptionSwitchOffClickListener(this));
    }

    /**
     * Back goes to MainActivity rather than to the previous entry.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back always lands on MainActivity and this
        // screen leaves the stack.
        launchActivity(MainActivity.class);
        afterLaunch();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves exactly like Back.
        if (item.getItemId() == android.R.id.home) {
            launchActivity(MainActivity.class);
            afterLaunch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The intent names only the class and carries no flags or extras.
     */
    void launchActivity(Class activityClass) {
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        startActivity(intent);
    }

    /**
     * Only finishes. Callers run it after launchActivity, so the next screen has already been
     * requested when this one closes.
     */
    void afterLaunch() {
        finish();
    }

    // Makes the shown view VISIBLE and the others of its group INVISIBLE, so they keep their space.
    private void showOnly(View shown, View... group) {
        // The whole group is hidden first and the chosen view shown last, so the shown view may
        // also sit inside the group, as it does for every caller here.
        for (View view : group) {
            view.setVisibility(View.INVISIBLE);
        }
        shown.setVisibility(View.VISIBLE);
    }

    // >>>>>>>>>>>>>>> Toggle Wi-Fi <<<<<<<<<<<<<<<<<<<
    public void setWiFi(View v) {
        try {
            Context context = getApplication().getApplicationContext();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The branch follows the live Wi-Fi state, not which icon was tapped, so an icon that
            // is out of date still flips to the right one.
            if (!wifiManager.isWifiEnabled()) {
                // The toast appears before the request is made, so it shows even if setWifiEnabled
                // then throws into the catch.
                Toast.makeText(this, "WiFi is ON now", Toast.LENGTH_SHORT).show();
                // The icons switch to the requested state and don't follow the boolean result of
                // setWifiEnabled.
                wifiManager.setWifiEnabled(true);
                showOnly(wifiOnIcon, wifiOnIcon, wifiOffIcon);
            } else {
                // The SSID is read before Wi-Fi goes off, so the message names the network just left.
                Toast.makeText(this, "WiFi is OFF now, Network: " + wifiInfo.getSSID(), Toast.LENGTH_SHORT).show();
                wifiManager.setWifiEnabled(false);
                showOnly(wifiOffIcon, wifiOnIcon, wifiOffIcon);
            }
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }
    }

    // >>>>>>>>>>>>>>> Toggle Bluetooth <<<<<<<<<<<<<<
    public void setBluetooth(View v) {
        try {
            // getDefaultAdapter is null without Bluetooth hardware. The resulting
            // NullPointerException lands in the catch and no icon changes.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // As with Wi-Fi, the live adapter state picks the branch rather than the tapped icon.
            if (!bluetoothAdapter.isEnabled()) {
                Toast.makeText(this, "Bluetooth is ON now", Toast.LENGTH_SHORT).show();
                // enable and disable return before the adapter changes state, so the icons show
                // the requested state.
                bluetoothAdapter.enable();
                showOnly(bluetoothOnIcon, bluetoothOnIcon, bluetoothOffIcon);
            } else {
                Toast.makeText(this, "Bluetooth is OFF now", Toast.LENGTH_SHORT).show();
                bluetoothAdapter.disable();
                showOnly(bluetoothOffIcon, bluetoothOnIcon, bluetoothOffIcon);
            }
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }
    }

    // An app may not switch location, mobile data or airplane mode; these open the system screens.
    public void setGPS(View v) {
        try {
            // If nothing handles the intent, startActivity throws ActivityNotFoundException, a
            // RuntimeException, and the catch only logs it; the same holds for the two setters
            // below.
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }
    }

    public void setMobData(View v) {
        try {
            startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }
    }

    public void setAirMode(View v) {
        try {
            startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }
    }

    // Without the grant to write system settings, putInt throws and the views stay as they were.
    public void setAutoRotation(View v) {
        try {
            // The setting is read again instead of trusting the views, so a change made elsewhere
            // still inverts correctly: 1 becomes 0 and anything else becomes 1.
            boolean isRotationOn = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, isRotationOn ? 0 : 1);
            showOnly(isRotationOn ? rotationOffView : rotationOnView, rotationOnView, rotationOffView);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }
    }

    public void setAutoSync(View v) {
        try {
            // Same read-then-invert as rotation: the new value is the opposite of what was just
            // read, and the pair shows that opposite.
            boolean isSyncOn = ContentResolver.getMasterSyncAutomatically();
            ContentResolver.setMasterSyncAutomatically(!isSyncOn);
            showOnly(isSyncOn ? syncOffView : syncOnView, syncOnView, syncOffView);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }
    }

    // >>>>>>>>>>>>>>> Toggle Sound <<<<<<<<<<<<<<<<<<<<<<<<<<<
    // As on the home screen, each setter moves to the next ringer mode; the names don't match the
    // modes they set.

    private void requestDndAccess() {
        // From API 24, entering or leaving silent mode without Do Not Disturb access throws
        // SecurityException. This only opens the settings screen; the caller changes the mode at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !((NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
            Toast.makeText(this, "Please enable \"Do Not Disturb access\" for this app", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        }
    }

    /**
     * This step goes from mute to sound, and leaving silent is what needs Do Not Disturb access,
     * so access is checked first.
     */
    public void setSoundMute(View v) {
        try {
            // When access is missing the settings screen opens, yet setRingerMode still runs at
            // once. Its SecurityException is caught, so the icons and the toast stay unchanged.
            requestDndAccess();
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            showOnly(soundIcon, soundIcon, vibrateIcon, muteIcon);
            Toast.makeText(this, "Sound: On", Toast.LENGTH_SHORT).show();
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }
    }

    /**
     * Sound to vibrate never touches silent mode, so no access check is made.
     */
    public void setSoundOn(View v) {
        try {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            showOnly(vibrateIcon, soundIcon, vibrateIcon, muteIcon);
            Toast.makeText(this, "Sound: Vibrate", Toast.LENGTH_SHORT).show();
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }
    }

    public void setSoundVibrate(View v) {
        try {
            // Vibrate to mute enters silent mode, so access is checked first, as in setSoundMute.
            requestDndAccess();
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
            showOnly(muteIcon, soundIcon, vibrateIcon, muteIcon);
            Toast.makeText(this, "Sound: Mute", Toast.LENGTH_SHORT).show();
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }
    }

    // >>>>>>>>>>>>>>> Write settings <<<<<<<<<<<<<<<<<<<<<<<<<

    /**
     * From API 23 writing system settings needs the user's grant. Without it the permission dialog
     * appears: OK closes it, Cancel goes back to MainActivity. As on the home screen, WRITE_SETTINGS
     * is then requested with code 1 whenever it isn't granted.
     */
    private boolean canWriteSettings() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // canWrite is read only once. Neither the dialog nor the request changes the result, so a
        // call made without the grant returns false and the caller's action waits for a later tap.
        boolean hasPermission = Settings.System.canWrite(this);
        if (!hasPermission) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Permission Needed");
            builder.setMessage("Please click on ALLOW on Write System Settings to view the details.");
            builder.setPositiveButton(android.R.string.ok, new OptionDismissListener(this));
            builder.setNegativeButton(android.R.string.cancel, new OptionToMainListener(this));
            builder.show();
        }
        if (checkSelfPermission(Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_SETTINGS}, 1);
        }
        return hasPermission;
    }

    // >>>>>>>>>>>>>>> Screen timeout <<<<<<<<<<<<<<<<<<<<<<<<<

    private void setScreenTimeout(int millis, String label) {
        // Writes only when canWriteSettings returns true. Otherwise the permission dialog raised
        // inside that method is all the user sees.
        if (canWriteSettings()) {
            try {
                // SCREEN_OFF_TIMEOUT is in milliseconds: 15000 is 15 s and 1800000 is 30 min. The
                // label is used only in the toast.
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, millis);
                Toast.makeText(this, "Screen Timeout: " + label, Toast.LENGTH_SHORT).show();
            } catch (RuntimeException ex) {
                Log.e("exception", "" + ex);
            }
        }
    }

    public void setScreenTime15s(View v) {
        setScreenTimeout(15000, "15 sec");
    }

    public void setScreenTime30s(View v) {
        setScreenTimeout(30000, "30 sec");
    }

    public void setScreenTime1m(View v) {
        setScreenTimeout(60000, "1 min");
    }

    public void setScreenTime2m(View v) {
        setScreenTimeout(120000, "2 min");
    }

    public void setScreenTime10m(View v) {
        setScreenTimeout(600000, "10 min");
    }

    public void setScreenTime30m(View v) {
        setScreenTimeout(1800000, "30 min");
    }

    // >>>>>>>>>>>>>>> Brightness <<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    public void showBrightnessDialog() {
        // Without the grant, the only dialog shown is the permission one from canWriteSettings.
        if (!canWriteSettings()) {
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            SeekBar seek = new SeekBar(this);
            // 255 matches the 0-255 range of SCREEN_BRIGHTNESS.
            seek.setMax(255);
            seek.setKeyProgressIncrement(1);

            // The window and resolver are stored only here, each time the dialog opens, just
            // before the seek bar gets its listener.
            window = getWindow();
            contentResolver = getContentResolver();
            builder.setIcon(R.drawable.brightness_logo);
            builder.setTitle("\t\t\t" + getString(R.string.brightness));
            builder.setView(seek);
            try {
                // If the setting is missing, brightness keeps its previous value, 0 on first use.
                brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                Log.e("Error", "Cannot access system brightness");
            }
            // The thumb opens at the current brightness. For example, a stored 128 puts it about
            // halfway along 0 to 255.
            seek.setProgress(brightness);
            // The listener is set after setProgress, so placing the thumb at the current value
            // fires no change callback.
            seek.setOnSeekBarChangeListener(new BrightnessSeekListener(this, builder));
            // OK uses the same dismiss listener as the permission dialog in canWriteSettings.
            builder.setPositiveButton("OK", new OptionDismissListener(this));
            builder.show();
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        }
    }
}
