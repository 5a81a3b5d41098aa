/*
 * Turns the elevator's raw hex codes into what the floor panel shows. getShi and getGe map the
 * tens and units codes to text, each falling back to the shared getshu table. setNumberUi joins
 * the two results and picks one digit image per character from getOne, getTwo or getThree,
 * choosing the set by how many characters there are. setArrowUi, setWarnVisible and setWarn switch
 * the arrow, button rows and warning views, and getO9Or15Warn and getChengchang turn
 * single-character status codes into the strings that setWarn displays. needturnoff keeps static
 * state across calls to detect an arrow that has stayed stopped, and getWea picks a weather icon
 * from two parallel arrays.
 */
package com.allevel.tonglielevator.utls;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.tonglielevator.R;

/**
 * 设置楼层  电梯故障
 */

public class FloorSetUtils {


    /**
     * Set by the first needturnoff call that sees a stopped arrow and cleared by the first call
     * that sees movement; together with startStopTime it turns needturnoff into a timer shared by
     * every caller, since both fields are static.
     */
    public static boolean isStartStop = false;
    /**
     * TimeUtils.getTime() value recorded when the current stop began; 0 means no stop is being
     * timed.
     */
    public static long startStopTime = 0;
    /**
     * Keys matched by getWea; index i here pairs with index i in weaInt, so both arrays must keep
     * the same length and order.
     */
    public static String[] weaString = new String[]{"xue", "lei", "shachen", "wu",
            "bingbao", "yun", "yu", "yin", "qing"};
    /**
     * Icons parallel to weaString; entry 0 is also getWea's result for any key it does not find.
     */
    public static int[] weaInt = new int[]{R.mipmap.xue, R.mipmap.lei, R.mipmap.shachen,
            R.mipmap.wu, R.mipmap.bingbao, R.mipmap.yun, R.mipmap.yu, R.mipmap.yin, R.mipmap.qing};

    /**
     * Maps the units-position code to display text. A few codes yield two characters (for example
     * "27" gives "2A"), and any code not listed here falls through to getshu, so "33" gives "3"
     * and an unknown code gives "". Unlike getShi, "30" maps here to "0".
     */
    public static String getGe(String hex) {
        String text = "";
        switch (hex) {
            case "30":
                text = "0";
                break;
            case "25":
                text = "5B";
                break;
            case "27":
                text = "2A";
                break;
            case "28":
                text = "2B";
                break;
            case "2A":
                text = "3A";
                break;
            case "2B":
                text = "3F";
                break;
            case "2C":
                text = "7B";
                break;
            case "2F":
                text = "7A";
                break;
            case "3B":
                text = "9B";
                break;
            case "3D":
                text = "5A";
                break;
            case "5C":
                text = "6A";
                break;
            case "5F":
                text = "9A";
                break;
            case "3F":
                text = "3B";
                break;
        }

        // Empty means no special case matched; the original code, not a result, is then looked up
        // in the base table, so nothing is mapped twice ("3F" gives "3B", not getGe("3B")).
        if (text.equals("")) {
            text = getshu(hex);
        }
        return text;
    }


    /**
     * Maps the tens-position code to display text; listed codes give two-character numbers (for
     * example "3A" gives "25"), others fall back to getshu. "30" is in neither table, so it yields
     * "" and the tens place drops out of the floor text.
     */
    public static String getShi(String hex) {
        String text = "";
        switch (hex) {
            case "24":
                text = "23";
                break;
            case "26":
                text = "12";
                break;
            case "29":
                text = "13";
                break;
            case "2E":
                text = "17";
                break;
            case "3A":
                text = "25";
                break;
            case "3C":
                text = "15";
                break;
            case "3E":
                text = "19";
                break;
            case "5B":
                text = "16";
                break;
        }
        // Same fallback as getGe, so plain digits and letters decode identically in both
        // positions.
        if (text.equals("")) {
            text = getshu(hex);
        }
        return text;
    }

    /**
     * Base table shared by getGe and getShi: each listed code gives one character, except "40",
     * which gives the two-character "-1". Matching is exact and case-sensitive, so "4a" or "30"
     * returns "", and a null code throws NullPointerException from the String switch.
     */
    private static String getshu(String hex) {
        String text = "";
        switch (hex) {
            case "31":
                text = "1";
                break;
            case "32":
                text = "2";
                break;
            case "33":
                text = "3";
                break;
            case "34":
                text = "4";
                break;
            case "35":
                text = "5";
                break;
            case "36":
                text = "6";
                break;
            case "37":
                text = "7";
                break;
            case "38":
                text = "8";
                break;
            case "39":
                text = "9";
                break;
            case "2D":
                text = "-";
                break;
            case "40":
                text = "-1";
                break;
            case "41":
                text = "A";
                break;
            case "42":
                text = "B";
                break;
            case "43":
                text = "C";
                break;
            case "44":
                text = "D";
                break;
            case "45":
                text = "E";
                break;
            case "46":
                text = "F";
                break;
            case "47":
                text = "G";
                break;
            case "48":
                text = "H";
                break;
            case "49":
                text = "I";
                break;
            case "4A":
                text = "J";
                break;
            case "4B":
                text = "K";
                break;
            case "4C":
                text = "L";
                break;
            case "4D":
                text = "M";
                break;
            case "4E":
                text = "N";
                break;
            case "4F":
                text = "O";
                break;
            case "50":
                text = "P";
                break;
            case "51":
                text = "Q";
                break;
            case "52":
                text = "R";
                break;
            case "53":
                text = "S";
                break;
            case "54":
                text = "T";
                break;
            case "55":
                text = "U";
                break;
            case "56":
                text = "V";
                break;
            case "57":
                text = "W";
                break;
            case "58":
                text = "X";
                break;
            case "59":
                text = "Y";
                break;
            case "5A":
                text = "Z";
                break;
        }
        return text;
    }

    /**
     * 设置个位数
     */
    public static int getOne(String input) {
        // 0 is the "no image" result that setNumberUi checks before touching a view.
        int resId = 0;
        // Lowercasing lets the upper-case letters produced by getshu (for example "A") match the
        // lower-case cases; input must be non-null. This set has no "-" case, so a lone "-" gives
        // 0.
        String s = input.toLowerCase();
        switch (s) {
            case "0":
                resId = R.mipmap.one_0;
                break;
            case "1":
                resId = R.mipmap.one_1;
                break;
            case "2":
                resId = R.mipmap.one_2;
                break;
            case "3":
                resId = R.mipmap.one_3;
                break;
            case "4":
                resId = R.mipmap.one_4;
                break;
            case "5":
                resId = R.mipmap.one_5;
                break;
            case "6":
                resId = R.mipmap.one_6;
                break;
            case "7":
                resId = R.mipmap.one_7;
                break;
            case "8":
                resId = R.mipmap.one_8;
                break;
            case "9":
                resId = R.mipmap.one_9;
                break;
            case "a":
                resId = R.mipmap.one_a;
                break;
            case "b":
                resId = R.mipmap.one_b;
                break;
            case "c":
                resId = R.mipmap.one_c;
                break;
            case "d":
                resId = R.mipmap.one_d;
                break;
            case "e":
                resId = R.mipmap.one_e;
                break;
            case "f":
                resId = R.mipmap.one_f;
                break;
            case "g":
                resId = R.mipmap.one_g;
                break;
            case "h":
                resId = R.mipmap.one_h;
                break;
            case "i":
                resId = R.mipmap.one_i;
                break;
            case "j":
                resId = R.mipmap.one_j;
                break;
            case "k":
                resId = R.mipmap.one_k;
                break;
            case "l":
                resId = R.mipmap.one_l;
                break;
            case "m":
                resId = R.mipmap.one_m;
                break;
            case "n":
                resId = R.mipmap.one_n;
                break;
            case "o":
                resId = R.mipmap.one_o;
                break;
            case "p":
                resId = R.mipmap.one_p;
                break;
            case "q":
                resId = R.mipmap.one_q;
                break;
            case "r":
                resId = R.mipmap.one_r;
                break;
            case "s":
                resId = R.mipmap.one_s;
                break;
            case "t":
                resId = R.mipmap.one_t;
                break;
            case "u":
                resId = R.mipmap.one_u;
                break;
            case "v":
                resId = R.mipmap.one_v;
                break;
            case "w":
                resId = R.mipmap.one_w;
                break;
            case "x":
                resId = R.mipmap.one_x;
                break;
            case "y":
                resId = R.mipmap.one_y;
                break;
            case "z":
                resId = R.mipmap.one_z;
                break;

        }
        return resId;
    }

    /**
     * 设置二位数  和 -
     */
    public static int getTwo(String input) {
        // Same lookup as getOne but for the two-character image set, and it also accepts "-";
        // unmatched input returns 0, and setNumberUi then leaves that view untouched.
        int resId = 0;
        String s = input.toLowerCase();
        switch (s) {
            case "0":
                resId = R.mipmap.two_0;
                break;
            case "1":
                resId = R.mipmap.two_1;
                break;
            case "2":
                resId = R.mipmap.two_2;
                break;
            case "3":
                resId = R.mipmap.two_3;
                break;
            case "4":
                resId = R.mipmap.two_4;
                break;
            case "5":
                resId = R.mipmap.two_5;
                break;
            case "6":
                resId = R.mipmap.two_6;
                break;
            case "7":
                resId = R.mipmap.two_7;
                break;
            case "8":
                resId = R.mipmap.two_8;
                break;
            case "9":
                resId = R.mipmap.two_9;
                break;
            case "-":
                resId = R.mipmap.two_;
                break;
            case "a":
                resId = R.mipmap.two_a;
                break;
            case "b":
                resId = R.mipmap.two_b;
                break;
            case "c":
                resId = R.mipmap.two_c;
                break;
            case "d":
                resId = R.mipmap.two_d;
                break;
            case "e":
                resId = R.mipmap.two_e;
                break;
            case "f":
                resId = R.mipmap.two_f;
                break;
            case "g":
                resId = R.mipmap.two_g;
                break;
            case "h":
                resId = R.mipmap.two_h;
                break;
            case "i":
                resId = R.mipmap.two_i;
                break;
            case "j":
                resId = R.mipmap.two_j;
                break;
            case "k":
                resId = R.mipmap.two_k;
                break;
            case "l":
                resId = R.mipmap.two_l;
                break;
            case "m":
                resId = R.mipmap.two_m;
                break;
            case "n":
                resId = R.mipmap.two_n;
                break;
            case "o":
                resId = R.mipmap.two_o;
                break;
            case "p":
                resId = R.mipmap.two_p;
                break;
            case "q":
                resId = R.mipmap.two_q;
                break;
            case "r":
                resId = R.mipmap.two_r;
                break;
            case "s":
                resId = R.mipmap.two_s;
                break;
            case "t":
                resId = R.mipmap.two_t;
                break;
            case "u":
                resId = R.mipmap.two_u;
                break;
            case "v":
                resId = R.mipmap.two_v;
                break;
            case "w":
                resId = R.mipmap.two_w;
                break;
            case "x":
                resId = R.mipmap.two_x;
                break;
            case "y":
                resId = R.mipmap.two_y;
                break;
            case "z":
                resId = R.mipmap.two_z;
                break;

        }
        return resId;
    }


    /**
     * 设置三位数  和 -
     */
    public static int getThree(String input) {
        // Image set used for both three- and four-character floor text; lowercased like the
        // others, accepts "-" and returns 0 for anything else, including a multi-character string.
        int resId = 0;
        String s = input.toLowerCase();
        switch (s) {
            case "0":
                resId = R.mipmap.three_0;
                break;
            case "1":
                resId = R.mipmap.three_1;
                break;
            case "2":
                resId = R.mipmap.three_2;
                break;
            case "3":
                resId = R.mipmap.three_3;
                break;
            case "4":
                resId = R.mipmap.three_4;
                break;
            case "5":
                resId = R.mipmap.three_5;
                break;
            case "6":
                resId = R.mipmap.three_6;
                break;
            case "7":
                resId = R.mipmap.three_7;
                break;
            case "8":
                resId = R.mipmap.three_8;
                break;
            case "9":
                resId = R.mipmap.three_9;
                break;
            case "-":
                resId = R.mipmap.three_;
                break;
            case "a":
                resId = R.mipmap.three_a;
                break;
            case "b":
                resId = R.mipmap.three_b;
                break;
            case "c":
                resId = R.mipmap.three_c;
                break;
            case "d":
                resId = R.mipmap.three_d;
                break;
            case "e":
                resId = R.mipmap.three_e;
                break;
            case "f":
                resId = R.mipmap.three_f;
                break;
            case "g":
                resId = R.mipmap.three_g;
                break;
            case "h":
                resId = R.mipmap.three_h;
                break;
            case "i":
                resId = R.mipmap.three_i;
                break;
            case "j":
                resId = R.mipmap.three_j;
                break;
            case "k":
                resId = R.mipmap.three_k;
                break;
            case "l":
                resId = R.mipmap.three_l;
                break;
            case "m":
                resId = R.mipmap.three_m;
                break;
            case "n":
                resId = R.mipmap.three_n;
                break;
            case "o":
                resId = R.mipmap.three_o;
                break;
            case "p":
                resId = R.mipmap.three_p;
                break;
            case "q":
                resId = R.mipmap.three_q;
                break;
            case "r":
                resId = R.mipmap.three_r;
                break;
            case "s":
                resId = R.mipmap.three_s;
                break;
            case "t":
                resId = R.mipmap.three_t;
                break;
            case "u":
                resId = R.mipmap.three_u;
                break;
            case "v":
                resId = R.mipmap.three_v;
                break;
            case "w":
                resId = R.mipmap.three_w;
                break;
            case "x":
                resId = R.mipmap.three_x;
                break;
            case "y":
                resId = R.mipmap.three_y;
                break;
            case "z":
                resId = R.mipmap.three_z;
                break;

        }
        return resId;
    }

    /**
     * 根据个位数和十位数  设置对应楼层ui 显示
     */
    public static void setNumberUi(String oldge, String ge, String oldshi, String shi, ImageView four, ImageView three, ImageView two, ImageView one) {
        // Nothing is drawn unless both codes are non-empty, so an empty ge or shi leaves the
        // previous floor on screen.
        if (!TextUtils.isEmpty(ge) && !TextUtils.isEmpty(shi)) {
            // Redraws only when the floor changed: an empty oldge forces the first draw, otherwise
            // a difference in either code triggers it. When oldge is non-empty, oldshi is
            // dereferenced and must be non-null.
            if (TextUtils.isEmpty(oldge) || !oldge.equals(ge) || !oldshi.equals(shi)) {
                //显示楼层ui
                String getshi = FloorSetUtils.getShi(shi);
                String getge = FloorSetUtils.getGe(ge);
                // Tens text comes first. Each lookup returns at most two characters, so the result
                // is empty or one to four characters long; for example shi "3A" and ge "31" give
                // "25" + "1" = "251".
                String floorText = new StringBuffer(getshi).append(getge).toString();
                //  正负1
                if (floorText.length() == 4 && floorText.substring(1, 2).equals(floorText.substring(2, 3))) {
                    // Runs when a four-character text repeats its middle character and drops the
                    // second copy. Example: shi "26" gives "12" and ge "27" gives "2A", so "122A"
                    // becomes "1" + "2A" = "12A"; likewise "255B" becomes "25B".
                    floorText = floorText.substring(0, 1) + floorText.substring(2, 4);
                }
                // Empty happens when neither code is in any table, and then all four digit views
                // are hidden.
                if (floorText.length() == 0) {
                    four.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);
                    two.setVisibility(View.GONE);
                    one.setVisibility(View.GONE);
                } else if (floorText.length() == 1) {
                    // A single character, such as shi "30" (which maps to "") with ge "35" giving
                    // "5", is drawn with the getOne image set in the two view, the only view that
                    // can stay visible.
                    four.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);
                    one.setVisibility(View.GONE);
                    int one1 = FloorSetUtils.getOne(floorText);
                    if (one1 != 0) {
                        two.setVisibility(View.VISIBLE);
                        two.setImageResource(one1);
                    }
                } else if (floorText.length() == 2) {
                    // Two characters use getTwo images in the outer three and one views, leaving
                    // two and four hidden.
                    four.setVisibility(View.GONE);
                    two.setVisibility(View.GONE);
                    int three1 = FloorSetUtils.getTwo(floorText.substring(0, 1));
                    if (three1 != 0) {
                        three.setVisibility(View.VISIBLE);
                        three.setImageResource(three1);
                    }
                    int one1 = FloorSetUtils.getTwo(floorText.substring(1, 2));
                    if (one1 != 0) {
                        one.setVisibility(View.VISIBLE);
                        one.setImageResource(one1);
                    }

                } else if (floorText.length() == 3) {
                    // Three characters fill three, two and one from left to right with getThree
                    // images, for example "-11" from shi "40" and ge "31".
                    four.setVisibility(View.GONE);
                    int three1 = FloorSetUtils.getThree(floorText.substring(0, 1));
                    if (three1 != 0) {
                        three.setVisibility(View.VISIBLE);
                        three.setImageResource(three1);
                    }
                    int two1 = FloorSetUtils.getThree(floorText.substring(1, 2));
                    if (two1 != 0) {
                        two.setVisibility(View.VISIBLE);
                        two.setImageResource(two1);
                    }
                    int one1 = FloorSetUtils.getThree(floorText.substring(2, 3));
                    if (one1 != 0) {
                        one.setVisibility(View.VISIBLE);
                        one.setImageResource(one1);
                    }
                } else if (floorText.length() == 4) {
                    // Four characters, possible only when both codes give two-character text, use
                    // getThree images in all four views, left to right from four to one.
                    L.i("四位数 = " + floorText);
                    int four1 = FloorSetUtils.getThree(floorText.substring(0, 1));
                    if (four1 != 0) {
                        four.setVisibility(View.VISIBLE);
                        four.setImageResource(four1);
                    }
                    int three2 = FloorSetUtils.getThree(floorText.substring(1, 2));
                    if (three2 != 0) {
                        three.setVisibility(View.VISIBLE);
                        three.setImageResource(three2);
                    }
                    int two1 = FloorSetUtils.getThree(floorText.substring(2, 3));
                    if (two1 != 0) {
                        two.setVisibility(View.VISIBLE);
                        two.setImageResource(two1);
                    }
                    int one1 = FloorSetUtils.getThree(floorText.substring(3, 4));
                    if (one1 != 0) {
                        one.setVisibility(View.VISIBLE);
                        one.setImageResource(one1);
                    }
                }

            }

        }
    }

    /**
     * 设置 箭头上下
     *
     * @param imvBg     按钮区域 背景 -  + (变透明 ,设置看不见)
     */
    public static void setArrowUi(String oldArrow, String arrow,
                                  ImageView iv,
                                  LinearLayout imvBg, Animation downAnim, Animation upAnim) {
        // Work is done only when the arrow code changed or there is no previous code; arrow itself
        // must be non-null.
        if (TextUtils.isEmpty(oldArrow) || !oldArrow.equals(arrow)) {
            // Any running animation is cancelled and cleared first, so a new animation does not
            // start on top of the old one and a hidden arrow stops moving.
            Animation animation = iv.getAnimation();
            if (null != animation) {
                animation.cancel();
                iv.clearAnimation();
            }
            // Only the exact codes "10" (down) and "01" (up) show an arrow; every other value,
            // such as "00" or "11", hides the background with INVISIBLE, which keeps its layout
            // space.
            if (arrow.equals("10")) {
                L.i("down ");
                imvBg.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.down);
                iv.startAnimation(downAnim);
            } else if (arrow.equals("01")) {
                imvBg.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.up);
                iv.startAnimation(upAnim);
                L.i("up ");
            } else {
                //消失
                imvBg.setVisibility(View.INVISIBLE);
                L.i("消失 ");
            }
        }
    }

    /**
     * 楼层 上下按钮 和 事件警告按钮
     */
    public static void setWarnVisible(LinearLayout llFloorUpDown, LinearLayout llFloorWarn, boolean isMain) {
        //故障页面
        if (isMain) {
            //隐藏掉  主面板楼层上下按钮
            if (llFloorUpDown.getVisibility() != View.GONE) {
                // Visibility is read before each change, so a repeated call with the same isMain
                // sets nothing. true shows the warning row and removes the up/down row from layout
                // with GONE; false does the reverse.
                llFloorUpDown.setVisibility(View.GONE);
            }
            if (llFloorWarn.getVisibility() != View.VISIBLE) {
                //显示 事件警告按钮
                llFloorWarn.setVisibility(View.VISIBLE);
            }
        }
        //普通页面
        else {
            //显示  主面板楼层上下按钮
            if (llFloorUpDown.getVisibility() != View.VISIBLE) {
                llFloorUpDown.setVisibility(View.VISIBLE);
            }
            if (llFloorWarn.getVisibility() != View.GONE) {
                //隐藏 事件警告按钮
                llFloorWarn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true once the arrow has stayed stopped longer than 5*60*1000 = 300000 units of
     * TimeUtils.getTime() across repeated calls. updown_arrow needs at least seven characters, and
     * isArrowStop tests the character at index 6. The first stopped call only starts the timer and
     * returns false. After the threshold, every stopped call returns true and clears
     * ScreenUtils.screenOnNOW, because startStopTime is reset only when a call sees movement.
     */
    public static boolean needturnoff(String updown_arrow) {
        //取第7个字符  判断箭头是否停止
        String substring = updown_arrow.substring(6, 7);
        if (FloorSetUtils.isArrowStop(substring)) {
            //停止状态
            L.i("箭头不动  isStartStop = " + isStartStop);
            // Start of a stop: record the time and return false, so at least two stopped calls are
            // needed before true.
            if (!isStartStop) {
                isStartStop = true;
                startStopTime = TimeUtils.getTime();
            } else {
                L.i("TimeUtils.getTime() - startStopTime = " + (TimeUtils.getTime() - startStopTime) / 1000);
                //距离停止  5分钟
                if (TimeUtils.getTime() - startStopTime > 5 * 60 * 1000) {
                    //关闭屏幕
                    if (ScreenUtils.screenOnNOW) {
                        // Only the flag is changed here; the true return value is what tells the
                        // caller the threshold passed.
                        ScreenUtils.screenOnNOW = false;
                    }
                    return true;
                }
            }
        }
        //如果运动了
        else {
            // Movement ends any timed stop: both fields go back to their idle values and
            // screenOnNOW is set to true again, so the next stop starts a fresh five-minute count.
            if (isStartStop) {
                isStartStop = false;
            }
            if (startStopTime != 0) {
                startStopTime = 0;
            }
            if (!ScreenUtils.screenOnNOW) {
                ScreenUtils.screenOnNOW = true;
            }
        }

        return false;
    }

    /**
     * 判断电梯箭头是否停止
     *
     * @param keyhex
     * @return true 表示停止
     */
    public static boolean isArrowStop(String keyhex) {
        // The hex character is expanded by ChangeTool.hexString2binaryString, and the character at
        // index 1 of that string is the stop flag; a result shorter than two characters throws
        // StringIndexOutOfBoundsException.
        String s = ChangeTool.hexString2binaryString(keyhex);
        String substring = s.substring(1, 2);
        L.i("箭头流动位置keyhex  =  " + keyhex + " , substring = " + substring);
        return substring.equals("1");
    }

    /**
     * get 其他警告  o9  o15  之类的
     */
    public static String getO9Or15Warn(Context context, String warn) {
        // Single-character codes map case-sensitively to localized strings; codes not listed (such
        // as "1", "7" or lowercase "a") return "". "E" returns the literal "黑屏", which setWarn
        // matches exactly to hide the icon.
        String lightLetter = "";
        switch (warn) {
            case "2":
                //检修
                lightLetter = context.getResources().getString(R.string.maintain);
                break;
            case "3":
                //故障
                lightLetter = context.getResources().getString(R.string.error1);
                break;
            case "4":
                //地震
                lightLetter = context.getResources().getString(R.string.earthquake);
                break;
            case "5":
                //火灾
                lightLetter = context.getResources().getString(R.string.fire);
                break;
            case "6":
                //消防员
                lightLetter = context.getResources().getString(R.string.fireman);
                break;
            case "8":
                lightLetter = context.getResources().getString(R.string.com_off);
                break;
            case "9":
                lightLetter = context.getResources().getString(R.string.over_load);
                break;
            case "A":
                lightLetter = context.getResources().getString(R.string.power_cut);
                break;
            case "B":
                lightLetter = context.getResources().getString(R.string.out_of_service);
                break;
            case "C":
                lightLetter = context.getResources().getString(R.string.generator);
                break;
            case "D":
                lightLetter = context.getResources().getString(R.string.water);
                break;
            case "E":
                lightLetter = "黑屏";
                break;
            case "F":
                lightLetter = context.getResources().getString(R.string.stop1);
                break;
        }
        return lightLetter;
    }

    /**
     * 后台控制的其他警告
     */
    public static String getChengchang(Context context, String controlWarn) {
        // Like getO9Or15Warn but for the control status. "A" returns the literal "关闭显示", which
        // setWarn matches exactly. "7" and "8" both show the vip text. Codes not listed return "".
        String lightLetter = "";
        // Differs from getO9Or15Warn in the resources used: "3" reads R.string.error instead of
        // error1, "F" reads R.string.stop instead of stop1, and "1" is handled here but not there.
        switch (controlWarn) {
            case "1":
                lightLetter = context.getResources().getString(R.string.warm_01);
                break;
            case "2":
                //检修
                lightLetter = context.getResources().getString(R.string.maintain);
                break;
            case "3":
                //故障
                lightLetter = context.getResources().getString(R.string.error);
                break;
            case "4":
                //地震状态
                lightLetter = context.getResources().getString(R.string.earthquake);
                break;
            case "5":
                //火灾
                lightLetter = context.getResources().getString(R.string.fire);
                break;
            case "6":
                //消防员
                lightLetter = context.getResources().getString(R.string.fireman);
                break;
            case "7":
                lightLetter = context.getResources().getString(R.string.vip);
                break;
            case "8":
                lightLetter = context.getResources().getString(R.string.vip);
                break;
            case "9":
                //满载
                lightLetter = context.getResources().getString(R.string.full_load);
                break;
            case "A":
                //关闭显示
                lightLetter = "关闭显示";
                break;
            case "B":
                lightLetter = context.getResources().getString(R.string.wait);
                break;
            case "C":
                //应急发电
                lightLetter = context.getResources().getString(R.string.generator);
                break;
            case "D":
                //浸水状态
                lightLetter = context.getResources().getString(R.string.water);
                break;
            case "E":
                //电梯使用中
                lightLetter = context.getResources().getString(R.string.in_use);
                break;
            case "F":
                //停用状态
                lightLetter = context.getResources().getString(R.string.stop);
                break;
        }
        return lightLetter;
    }


    /**
     * 设置警告   图片 和文字
     */
    public static void setWarn(String text, ImageView iv, TextView tv) {
        // "关闭显示" from getChengchang clears the text but keeps the icon visible; "黑屏" from
        // getO9Or15Warn clears the text and hides the icon with INVISIBLE, keeping its space. Any
        // other text, including "", shows the icon and sets the text. text must be non-null.
        if (text.equals("关闭显示")) {
            tv.setText("");
            if (iv.getVisibility() != View.VISIBLE) {
                iv.setVisibility(View.VISIBLE);
            }
        } else {
            if (text.equals("黑屏")) {
                tv.setText("");
                if (iv.getVisibility() == View.VISIBLE) {
                    iv.setVisibility(View.INVISIBLE);
                }
            } else {
                if (iv.getVisibility() != View.VISIBLE) {
                    iv.setVisibility(View.VISIBLE);
                }
                tv.setText(text);
            }
        }
    }


    /**
     * Linear search over weaString that returns the icon at the same index. An unknown key, or
     * null (equals(null) is false), returns weaInt[0]. For example, "yun" is at index 5 and
     * returns weaInt[5].
     */
    public static int getWea(String wea) {
        for (int i = 0; i < weaString.length; i++) {
            if (weaString[i].equals(wea)) {
                return weaInt[i];
            }
        }
        return weaInt[0];

    }


}
