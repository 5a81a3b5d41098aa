/*
 * Holds app-wide values: paths on external storage for the advertising resource folder, its
 * temporary folder and zip, the downloaded APK and branded images; media category names; the
 * "flag" strings carried in broadcast intents; and two mutable static flags. The path values are
 * built once, when the class is initialized, from Environment.getExternalStorageDirectory().
 */
package com.allevel.tonglielevator.constact;

import android.os.Environment;

import java.io.File;

public class Constact {

    public static final String ADV_FILE_NAME = "qtwl";

    /**
     * Yields "tempqtwl", so the temporary folder sits beside the main folder at the storage root.
     */
    public static final String ADV_FILE_NAME_TEMP = "temp" + ADV_FILE_NAME;
    public static final String ADV_PATH = Environment.getExternalStorageDirectory() + File.separator + ADV_FILE_NAME;
    public static final String ADV_PATH_TEMP = Environment.getExternalStorageDirectory() + File.separator + ADV_FILE_NAME_TEMP;

    /**
     * Yields "tempqtwl.zip", which ADV_PATH_ZIP places under the storage root.
     */
    public static final String ADV_FILE_NAME_ZIP = "temp" + ADV_FILE_NAME + ".zip";
    public static final String ADV_PATH_ZIP = Environment.getExternalStorageDirectory() + File.separator + ADV_FILE_NAME_ZIP;

    /**
     * These are mutable global state, not constants; MinaClientHandler reads isResouceUpdateing to
     * turn away a new resource publish while one is in progress.
     */
    public static boolean isRunning = false;
    public static boolean isResouceUpdateing = false;

    /**
     * Target file for the APK download started by MinaClientHandler's upgrade case.
     */
    public static String apkPath = Environment.getExternalStorageDirectory() + "/tonglielevator.apk";

    public static final String MUSIC = "music";
    public static final String PICTURE = "picture";
    public static final String VIDEO = "video";

    public static final String U_NO_SCROUCE = "nosrcouce";


    /**
     * Values sent as the "flag" extra of broadcast intents, which receivers switch on, so the
     * sender and the receiver must use the same string. SOS_START, SOS_END, UPDATING_RES and
     * UPADTE_SETTING are sent by MinaClientHandler, and SosActivity acts on SOS_END.
     */
    public static final String NET_RESOUCE_MERGER = "net_resouce_merger";
    public static final String UPDATING_RES = "updating_res";
    public static final String LOADDOWN_APK_SUCCESS = "loaddownAPKSuccess";
    public static final String LOADDOWN_APK_FAILED = "loaddownAPKFailed";
    public static final String NOTIFY_LOADDOWN_APK = "notifyLoaddownAPK";
    public static final String SHOW_PROGRESS_DIALOG = "showProgressDialog";
    public static final String DISMISS_PROGRESS_DIALOG = "dismissProgressDialog";
    public static final String SOS_START = "sosStart";
    public static final String SOS_END = "sosEnd";
    public static final String UPADTE_SETTING = "updateSetting";
    public static final String UPDATE_WEATHER_TIME = "update_Weather_time";
    public static final String MOVE_SCROUCE_COMPLATE = "move_srcouce_complate";

    /**
     * Folder under the storage root for branded images; each path below joins the root, this
     * folder and a file name, for example root/yungtay/bg_ying.jpg.
     */
    public static final String APP_IMG_FILE_NAME = "yungtay";
    public static final String BG_YING = Environment.getExternalStorageDirectory() + File.separator + APP_IMG_FILE_NAME + File.separator + "bg_ying.jpg";
    public static final String BG_FAN = Environment.getExternalStorageDirectory() + File.separator + APP_IMG_FILE_NAME + File.separator + "bg_fan.jpg";
    public static final String BG_JIAN = Environment.getExternalStorageDirectory() + File.separator + APP_IMG_FILE_NAME + File.separator + "bg_jian.jpg";
    public static final String BG_FULL_YING = Environment.getExternalStorageDirectory() + File.separator + APP_IMG_FILE_NAME + File.separator + "bg_full_ying.jpg";
    public static final String BG_FULL_FAN = Environment.getExternalStorageDirectory() + File.separator + APP_IMG_FILE_NAME + File.separator + "bg_full_fan.jpg";
    public static final String BG_FULL_JIAN = Environment.getExternalStorageDirectory() + File.separator + APP_IMG_FILE_NAME + File.separator + "bg_full_jian.jpg";
    public static final String LEFT_LOGO_YING = Environment.getExternalStorageDirectory() + File.separator + APP_IMG_FILE_NAME + File.separator + "left_logo_ying.png";
    public static final String LEFT_LOGO_FAN = Environment.getExternalStorageDirectory() + File.separator + APP_IMG_FILE_NAME + File.separator + "left_logo_fan.png";
    public static final String LEFT_LOGO_JIAN = Environment.getExternalStorageDirectory() + File.separator + APP_IMG_FILE_NAME + File.separator + "left_logo_jian.png";

    public static final String SHU_BG_YING = Environment.getExternalStorageDirectory() + File.separator + APP_IMG_FILE_NAME + File.separator + "shu_bg_ying.jpg";
    public static final String SHU_BG_FAN = Environment.getExternalStorageDirectory() + File.separator + APP_IMG_FILE_NAME + File.separator + "shu_bg_fan.jpg";
    public static final String SHU_BG_JIAN = Environment.getExternalStorageDirectory() + File.separator + APP_IMG_FILE_NAME + File.separator + "shu_bg_jian.jpg";

    /**
     * Bare file names with no directory, so callers must supply the folder.
     */
    public static final String WUYETONGZHI = "wuyetongzhi.txt";
    public static final String LIVINGSTREAM = "livingstream.txt";
}
