/*
 * Per-lens record: integer circle centre and radius, yaw, pitch and roll, and five further
 * coefficients a to e, all zero until set.
 */
package com.player.data.panoramas;

public class  LenParam {
    public int dr=0;
    public int centerx=0;
    public int centery=0;

    public float yaw=0;
    public float pitch=0;
    public float roll=0;
    public float a=0;
    public float b=0;
    public float c=0;
    public float d=0;
    public float e=0;

    public String toString(){
        return "dr:"+dr+"\t centerx:"+centerx+"\t centery:"+centery+"\t yaw:"+yaw+"\t pitch:"+pitch+"\t pitch:"+pitch+"\t roll:"+roll+"\t a:"+a+"\t b:"+b+"\t c:"+c+"\t d:"+d+"\t e:"+e+"\n Data:\n"+getData();

    }
    /**
     * Joins the values with underscores in the order written, e.g. a fresh entry gives
     * 0_0_0_0.0_0.0_0.0_0.0_0.0_0.0_0.0_0.0_0.0.
     */
    public String getData(){
        return dr+"_"+centerx+"_"+centery+"_"+yaw+"_"+pitch+"_"+pitch+"_"+roll+"_"+a+"_"+b+"_"+c+"_"+d+"_"+e;
    }


}
