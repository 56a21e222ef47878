/*
 * Describes one panorama image element and turns its calibration string into per-lens values. The
 * type, url and device attributes come from XML. Both filter methods first hand biaoding and this
 * object to a parser chosen by device, then add per-device defaults, rescale lens 0 or replace it
 * with a found circle. getGLSphereModel then picks a model from device, degree, rectdata and the
 * lens list. lenParam is shared state that these steps append to or edit at index 0, so calling a
 * filter twice stacks more entries.
 */
package com.player.data.panoramas;

import android.graphics.Bitmap;

import com.player.b.c;
import com.player.b.d;
import com.player.b.e;
import com.player.b.f;
import com.player.b.g;
import com.player.b.h;
import com.player.b.i;
import com.player.data.panoramas.deviceparse.DetuF4Parse;
import com.player.data.panoramas.deviceparse.DetuSpheresParse;
import com.player.data.panoramas.deviceparse.DetuTwinsParse;
import com.player.data.panoramas.deviceparse.Insta360Parse;
import com.player.data.panoramas.deviceparse.Real3DParse;
import com.player.util.DLog;
import com.player.util.GLDeviceImageInfo;
import com.player.util.structs.CircleStruct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "image", strict = false)
public class Image {

    private static final String TAG = Image.class.getSimpleName();

    /** 1 800 & 11 PC  多鱼眼全景*/
    public static final int DEVICE_SPHERE800 = 1;
    public static final int DEVICE_SPHERES = 11;

    /** 360  拼接  全景*/
    public static final int DEVICE_SPHERE360 = 360;

    public static final int DEVICE_482 = 101;

    /**
     * Also the cut-off in getGLSphereModel: only ids up to 2000 can get g, h or i.
     */
    public static final int DEVICE_TWOSPHERE = 2000;

    /**
     * Parsed by DetuF4Parse and mapped to model f; the filters give it the default centred lens.
     */
    public static final int DEVICE_SPHEREDETUF4 = 4001;

    /**双目全景*/
    public static final int DEVICE_SPHEREDETUTWINS = 2002;
    /**美景全景*/
    public static final int DEVICE_SPHEREReal3D = 2005;
    /**insta360 全景*/
    public static final int DEVICE_SPHEREINSTA360 = 2004;
    /**Thetas 全景*/
    public static final int DEVICE_SPHERETHETAS = 2003;

    @Attribute(name = "type")
    public String type;

    @Attribute(name = "url")
    public String url;

    /** 设备参数，取值见 DEVICE_* 常量 */
    @Attribute(name = "device")
    public int device;

    /**遮罩角度*/
    public float maskdegree = 0;

    /**
     * Set to 236 by sphere800device, to 180 by sphere360device when still zero, and to 188.6 for
     * device 2003; a positive value selects g in getGLSphereModel.
     */
    public float degree;

    /**
     * Calibration string passed to Parser at the start of both filter methods.
     */
    public String biaoding;

    public String devicename;

    /**
     * Index 0 is the lens the single-lens paths edit; the methods here append entries or change
     * them by index and never remove any.
     */
    public List<LenParam> lenParam = new ArrayList<LenParam>();

    public int width = 0;

    public int height = 0;

    /**
     * When either origin size is non-zero, the filters for ids 1 and 11 scale lens 0 by
     * width/originwidth instead of rebuilding it.
     */
    public int originwidth = 0;

    public int originheight = 0;

    /**兼容厂商标签，正常情况为0*/
    public int label = 0;

    public float rx = 0;

    public float ry = 0;

    public float rz = 0;

    /**
     * The 2003 methods set panow and panoh to the image size for widths 1920, 1280 and 64.
     */
    public int panow=0;

    public int panoh=0;

    public float hd = 0;

    public float ve = 0;

    public float sg = 0;

    public float st = 0;

    /**
     * Recomputed as width*160/4032: 160 at width 4032, 80 at 2016.
     */
    public int public_errand = 100;

    GLDeviceImageInfo glImageInfo = new GLDeviceImageInfo();

    /**
     * Single-lens defaults scaled from a 4032-pixel-wide reference; it also records the current
     * size as origin, so a later filter call scales instead of rebuilding. Width 4032 and height
     * 3024 give dr 1512-50=1462, centre (2016,1512) and public_errand 160.
     */
    public void sphere800device() {
        degree = 236;
        LenParam param = new LenParam();
        originwidth = width;
        originheight = height;
        param.dr = (int) (height / 2 - (width * 1.0f / 4032 * 50));
        param.centerx = width / 2;
        param.centery = height / 2;
        lenParam.add(param);
        public_errand = (int) (width *1.0f/ 4032 * 160);
    }

    /**
     * Like sphere800device, but the radius comes from half the width and the origin size is left
     * alone; degree becomes 180 only when still zero. Width 4032 gives dr 2016-50=1966.
     */
    public void sphere360device() {
        if (degree == 0) {
            degree = 180;
        }
        LenParam param = new LenParam();
        param.dr = (int) (width / 2 - (width * 1.0f / 4032 * 50));
        param.centerx = width / 2;
        param.centery = height / 2;
        lenParam.add(param);
        public_errand = (int) (width*1.0f / 4032 * 160);
    }



    public String outputPath;

    public void setDevicename(String dname) {
        this.devicename = dname;
    }

    public void deviveFilterWithBitmap(Bitmap bitmap) {

        Parser(biaoding);
        switch (device) {
            case Image.DEVICE_SPHERE800:
            case Image.DEVICE_SPHERES:
                // With no origin size, sphere800device appends a lens and index 0 is then
                // overwritten with the found circle; if the list already held entries, the new one
                // stays at its defaults.
                if (originheight == 0 && originwidth == 0) {
                    sphere800device();
                    CircleStruct cs = glImageInfo.getDeviceImageInfo(bitmap, this);

                    lenParam.get(0).centerx = (int) cs.cx;
                    lenParam.get(0).centery = (int) cs.cy;
                    lenParam.get(0).dr = (int) cs.dr;
                } else {
                    // Needs lens 0 to exist already. The width ratio scales both axes: origin 4032
                    // and width 2016 give ar 0.5, so centre 2016 becomes 1008 and dr 1462 becomes
                    // 731.
                    float ar = width * 1.0f / originwidth;
                    lenParam.get(0).centerx = (int) (lenParam.get(0).centerx * ar);
                    lenParam.get(0).centery = (int) (lenParam.get(0).centery * ar);
                    lenParam.get(0).dr = (int) (lenParam.get(0).dr * ar);
                }
                break;
            case Image.DEVICE_SPHERE360:
                // Index 0 takes the found circle; Parser has no parser for 360, so lens 0 is the
                // sphere360device entry only when the list was empty.
                sphere360device();
                CircleStruct cs = glImageInfo.getDeviceImageInfo(bitmap, this);

                lenParam.get(0).centerx = (int) cs.cx;
                lenParam.get(0).centery = (int) cs.cy;
                lenParam.get(0).dr = (int) cs.dr;
                break;
            case Image.DEVICE_SPHEREDETUTWINS:
                shpereDetutwinsdevice();
                break;
            case Image.DEVICE_SPHERETHETAS:
                // The bitmap overload reads width and height from the bitmap before choosing fixed
                // values.
                shpereThetasdevice(bitmap);
                break;
            case Image.DEVICE_SPHEREINSTA360:
                shpereInsta360device();
                break;
            case Image.DEVICE_SPHEREReal3D:
                shpereReal3Ddevice();
                break;
            // Every other id, 4001 and 2000 included, appends a lens centred in the frame with
            // radius half the height: 1920x960 gives centre (960,480) and dr 480.
            default:
                LenParam len = new LenParam();
                len.dr = height / 2 ;
                len.centerx = width / 2 ;
                len.centery = height / 2 ;
                lenParam.add(len);
                break;
        }


        // Logs lens 0 whenever any entry exists, whichever branch or earlier call added it.
        if(lenParam.size()>0){
            DLog.i(TAG, "获取标定数据成功  !!!");
            DLog.i(TAG, "标定数结果:"+lenParam.get(0).toString());
        }else{
            DLog.i(TAG, "自动找圆失败  !!!");
        }

    }
    /**
     *  注:在标定数据丢失的情况下找圆
     * */
    public void deviveFilterWithCircleStruct(CircleStruct cs) {

        // Same flow as deviveFilterWithBitmap, with the circle supplied by the caller. cs is read
        // only for ids 1, 11 and 360, and device 2003 takes the overload that keeps the current
        // width. No summary is logged after the switch.
        Parser(biaoding);
        switch (device) {
            case Image.DEVICE_SPHERE800:
            case Image.DEVICE_SPHERES:
                if (originheight == 0 && originwidth == 0) {
                    sphere800device();
                    lenParam.get(0).centerx = (int) cs.cx;
                    lenParam.get(0).centery = (int) cs.cy;
                    lenParam.get(0).dr = (int) cs.dr;
                } else {
                    float ar = width * 1.0f / originwidth;
                    lenParam.get(0).centerx = (int) (lenParam.get(0).centerx * ar);
                    lenParam.get(0).centery = (int) (lenParam.get(0).centery * ar);
                    lenParam.get(0).dr = (int) (lenParam.get(0).dr * ar);
                }
                break;
            case Image.DEVICE_SPHERE360:
                sphere360device();

                lenParam.get(0).centerx = (int) cs.cx;
                lenParam.get(0).centery = (int) cs.cy;
                lenParam.get(0).dr = (int) cs.dr;
                break;
            case Image.DEVICE_SPHEREDETUTWINS:
                shpereDetutwinsdevice();
                break;
            case Image.DEVICE_SPHERETHETAS:
                shpereThetasdevice();
                break;
            case Image.DEVICE_SPHEREINSTA360:
                shpereInsta360device();
                break;
            case Image.DEVICE_SPHEREReal3D:
                shpereReal3Ddevice();
                break;
            default:
                LenParam len = new LenParam();
                len.dr = height / 2 ;
                len.centerx = width / 2 ;
                len.centery = height / 2 ;
                lenParam.add(len);
                break;
        }
    }

    /**
     * Fixed two-lens values. Only widths 1920, 1280 and 64 get centres, radii and pano size; any
     * other width keeps zeros there. Each call appends two more entries.
     */
    public void shpereThetasdevice() {
        devicename = "thetas";
        LenParam len1 = new LenParam();
        LenParam len2= new LenParam();
        rz = -90.0f;
        originwidth = width;
        originheight = height;
        degree = 188.6f;
        maskdegree = 186.6f;
        len1.yaw = -180.0f;
        len1.pitch = 89.300f;
        len1.roll = 90.898f;
        len2.yaw = 0.200f;
        len2.pitch = -85.200f;
        len2.roll = -90.688f;
        if (width == 1920) {
            len1.centerx = 471;
            len1.centery = 480;
            len1.dr = 445;
            len2.centerx = 1449;
            len2.centery = 477;
            len2.dr = 445;
            panoh = 960;
            panow=1920;
        } else if (width == 1280) {
            len1.centerx = 314;
            len1.centery = 320;
            len1.dr = 297;
            len2.centerx = 967;
            len2.centery = 318;
            len2.dr = 297;
            panoh = 640;
            panow=1280;
        } else if(width==64) {
            len1.centerx = 16;
            len1.centery = 16;
            len1.dr = 15;
            len2.centerx = 48;
            len2.centery = 16;
            len2.dr = 15;
            panoh = 32;
            panow=64;
        }

        lenParam.add(len1);
        lenParam.add(len2);
    }
    /**
     * Takes width and height from the bitmap first, so the fixed values and the origin size follow
     * the real image rather than the XML size.
     */
    public void shpereThetasdevice(Bitmap mbitmap)  {

        devicename = "thetas";
        LenParam len1 = new LenParam();
        LenParam len2= new LenParam();
        rz = -90.0f;
        width = mbitmap.getWidth();
        height = mbitmap.getHeight();
        originwidth = width;
        originheight = height;
        degree = 188.6f;
        maskdegree = 186.6f;
        len1.yaw = -180.0f;
        len1.pitch = 89.300f;
        len1.roll = 90.898f;
        len2.yaw = 0.200f;
        len2.pitch = -85.200f;
        len2.roll = -90.688f;
        if (width == 1920) {
            len1.centerx = 471;
            len1.centery = 480;
            len1.dr = 445;
            len2.centerx = 1449;
            len2.centery = 477;
            len2.dr = 445;
            panoh = 960;
            panow=1920;
        } else if (width == 1280) {
            len1.centerx = 314;
            len1.centery = 320;
            len1.dr = 297;
            len2.centerx = 967;
            len2.centery = 318;
            len2.dr = 297;
            panoh = 640;
            panow=1280;
        } else if(width==64) {
            len1.centerx = 16;
            len1.centery = 16;
            len1.dr = 15;
            len2.centerx = 48;
            len2.centery = 16;
            len2.dr = 15;
            panoh = 32;
            panow=64;
        }

        lenParam.add(len1);
        lenParam.add(len2);
    }
    /**
     * Needs two entries already in lenParam; with fewer it changes no lens. The offsets are added
     * in place, so a second call applies them again.
     */
    public void shpereInsta360device() {
        devicename = "insta360";
        if (lenParam.size() < 2) {
            return;
        }
        // Runs after Insta360Parse in the filters. Lens 0 gets yaw +180, roll -90 and pitch +90;
        // lens 1 gets roll -90 and pitch -90, so a parsed pitch of 2 on lens 0 becomes 92.
        lenParam.get(0).yaw = lenParam.get(0).yaw + 180;
        lenParam.get(0).roll = lenParam.get(0).roll - 90;
        lenParam.get(1).roll = lenParam.get(1).roll - 90;
        lenParam.get(0).pitch=lenParam.get(0).pitch+90;
        lenParam.get(1).pitch=lenParam.get(1).pitch-90;
    }
    public void shpereDetutwinsdevice(){
        devicename="detutwins";
    }

    public void shpereReal3Ddevice() {
        devicename = "real3D";

    }

    /**
     * In getGLSphereModel a non-empty value picks h over i.
     */
    public String rectdata;

    /**
     * Checks in order: 4001 gives f and 2005 gives c. Ids up to 2000 with at most one lens, or
     * whose lens 1 has centerx not above zero, give g when degree is positive or the id is 1, 11
     * or 360; otherwise h when rectdata is non-empty, else i. All others, e.g. 2002, 2004 or id 11
     * with two centred lenses, give e.
     */
    public d getGLSphereModel() {
        if(device==Image.DEVICE_SPHEREDETUF4) {
            return new f();
        }else if (device==Image.DEVICE_SPHEREReal3D){
            return new c();
        }else if(device <= Image.DEVICE_TWOSPHERE && (lenParam.size() <=1 || lenParam.get(1).centerx<=0)) {
            if (degree > 0 || device == Image.DEVICE_SPHERE800 || device == Image.DEVICE_SPHERE360 || device == Image.DEVICE_SPHERES) {
                return new g();
            }else {
                if ((rectdata != null) && !(rectdata.equals(""))) {
                    return new h();
                }
                return new i();
            }
        }
        return new e();
    }


    /**
     * Picks a parser by device and passes it this Image and the calibration string; ids with no
     * parser, such as 360, 2000 or 2003, return false. Only ParseException is caught and turned
     * into false; other exceptions reach the caller.
     */
    public boolean Parser(String pbd) {
        boolean isSucced;
        try {
            switch (device) {
                case Image.DEVICE_SPHEREDETUF4:
                    isSucced = new DetuF4Parse().parse(this, pbd);
                    break;
                case Image.DEVICE_SPHERES:
                case Image.DEVICE_SPHERE800:
                    isSucced = new DetuSpheresParse().parse(this, pbd);
                    break;
                case Image.DEVICE_SPHEREReal3D:
                    isSucced = new Real3DParse().parse(this, pbd);
                    break;
                case Image.DEVICE_SPHEREDETUTWINS:
                    isSucced = new DetuTwinsParse().parse(this, pbd);
                    break;
                case Image.DEVICE_SPHEREINSTA360:
                    isSucced = new Insta360Parse().parse(this, pbd);
                    break;
                default:
                    isSucced = false;
                    break;
            }
        } catch (ParseException e) {
            DLog.e(TAG, "标注数据为空 或 不是 纯 数字");
            DLog.e(TAG, e);
            isSucced = false;
        }
        // The success log also needs a lens entry, but the return value is the parser's result
        // alone.
        if(isSucced&&lenParam.size()>0){
            DLog.i(TAG, "获取标定数据成功  !!!");
            DLog.i(TAG, "标定数结果:"+lenParam.get(0).toString());
        }else{
            DLog.i(TAG, "获取标定数据失败  !!!");
        }
        return isSucced;
    }
}
