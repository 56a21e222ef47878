/*
 * Holds the initial view read from a view element, plus limits for the look-at angles and the
 * field of view. Annotated fields take their values from attributes of the noted names, so fovmax
 * reads maxfov. fovmin, defovmax and the look-at ranges are not annotated and keep their initial
 * values unless code sets them.
 */
package com.player.data.panoramas;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "view", strict = false)
public class ImageViewData {
    /**
     * 水平方向中心视角
     */
    @Attribute(name = "hlookat")
    public float hlookat = 0;
    /**
     * 垂直方向中心视角
     */
    @Attribute(name = "vlookat")
    public float vlookat = 0;

    /**
     * 视域fov
     */
    @Attribute(name = "fov")
    public float fov = 80f;

    /**
     * 视域最小
     */
    public float fovmin = 65f;
    /**
     * 视域最大
     */
    @Attribute(name = "maxfov")
    public float fovmax = 130f;

    /**
     * Not bound to XML; defaults to 110, below the 130 default of fovmax.
     */
    public float defovmax = 110f;

    /**
     * 水平角度最小
     */
    public float hlookatmin = -180f;
    /**
     * 水平角度最打大
     */
    public float hlookatmax = 180f;
    /**
     * 垂直最小角度
     */
    public float vlookatmin = -90f;
    /**
     * 垂直最大角度
     */
    public float vlookatmax = 90f;

    /**
     * VR模式下 fov值
     */
    @Attribute(name = "vrfov")
    public float vrfov = 90f;

    /**
     * VR模式下 右边相对于左边偏移值
     */
    @Attribute(name = "righteye")
    public float righteye = 0f;




    /**
     * 是否开启陀螺仪
     */
    @Attribute(name = "gyroEnable")
    public boolean gyroEnable = false;

    /** 视图模式*/
    @Attribute(name = "viewmodel")
    public String viewmode;


}
