/*
 * Calls SOAP web services on one server through ksoap2: an account check, a paged video list, a
 * page count and a live-stream address. Each static method puts its parameters in a SoapObject,
 * wraps that in a SOAP 1.2 envelope marked for .NET, and posts it with HttpTransportSE to an
 * endpoint under URL. Each call blocks until the reply arrives. IO and XML parse errors are
 * printed and turned into a fallback return value.
 */
package com.taldano.nanning.Personal;

import com.taldano.nanning.bean.VideoBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public enum HttpRequest {
    /**
     * The single constant makes the enum a singleton. Every method is static, so the instance
     * holds no state and getInstance is just another handle to it.
     */
    INSTANCE;
    public static HttpRequest getInstance(){
        return INSTANCE;
    }
    // The court's server; the system property court.url points it elsewhere (the replacement in stubs/).
    public static final String URL= System.getProperty("court.url", "http://203.0.113.10:772");

    // 调用账户服务的IsOk方法校验手机号和密码哈希
    public static String getInfo(String number,String pas) {
        // Sends mobile and pas to IsOk as given and returns the reply as text. pas goes out
        // unchanged under the name passwordHash.
        String nameSpace = "http://court-service.example/webservice";
        String methodName = "IsOk";
        String endPoint = URL+"/WebService/Account.asmx";
        String soapAction = "http://court-service.example/webservice/IsOk";

        // 指定WebService的命名空间和调用的方法名
        SoapObject rpc = new SoapObject(nameSpace, methodName);

        // 设置需调用WebService接口的参数
        rpc.addProperty("mobile", number);
        rpc.addProperty("passwordHash", pas);

        // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        envelope.bodyOut = rpc;
        // 设置是否调用的是.Net开发的WebService
        envelope.dotNet = true;
        // Registering MarshalBase64 lets the envelope serialize byte[] values as base64.
        new MarshalBase64().register(envelope); //序列化


        envelope.setOutputSoapObject(rpc);

        HttpTransportSE transport = new HttpTransportSE(endPoint);
        transport.debug = true;
        try {
            //调用WebService
            transport.call(soapAction, envelope);

            // 获取返回的结果
            if( ( envelope.getResponse() )!=null )
            {

                String result = String.valueOf(envelope.getResponse());              //通过序列化得到返回值
                System.out.println("result===" + result);
                return result;

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // Reached on IOException, XmlPullParserException or a null reply. Callers then get the
        // fixed string "aa", not null.
        return "aa";
    }

    /**
     * Calls the named Video.asmx method with pageIndex and pageSize and maps each returned row to
     * a VideoBean. It returns the list, which may be empty, on success, and null on any exception.
     */
    public static List<VideoBean> getVideo(String method,int page,int size) {
        List<VideoBean> videos = new ArrayList<>();

        String nameSpace = "http://tempuri.org/";
        String endPoint = URL+"/WebService/Video.asmx";

        String soapAction = "http://tempuri.org/"+method;

        SoapObject rpc = new SoapObject(nameSpace, method);
        rpc.addProperty("pageIndex", page);
        rpc.addProperty("pageSize", size);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        new MarshalBase64().register(envelope);


        envelope.setOutputSoapObject(rpc);

        HttpTransportSE transport = new HttpTransportSE(endPoint);
        transport.debug = true;
        try {
            transport.call(soapAction, envelope);

            // A primitive reply makes this cast throw ClassCastException. A null reply throws at
            // the print below. Both cases end in the generic catch, which returns null.
            SoapObject sb = (SoapObject)envelope.getResponse();
            System.out.println("sb="+sb.toString());

            if( ( envelope.getResponse() )!=null ) {
                // The first child holds the rows. Each of its properties is one row object whose
                // named fields fill a VideoBean.
                SoapObject s1 = (SoapObject) sb.getProperty(0);
                System.out.println("s1="+s1.toString());
                for(int i =0;i<s1.getPropertyCount();i++)
                {   SoapObject s2 = (SoapObject) s1.getProperty(i);

                    System.out.println("s2="+s2.toString());
                    VideoBean video = new VideoBean();
                    System.out.println("number="+s2.getProperty(0).toString());
                    // AJBS and name are read without a guard. If either is missing, the
                    // RuntimeException reaches the outer catch and the whole call returns null,
                    // dropping any rows already built.
                    video.setNumber(s2.getProperty("AJBS").toString());
                    video.setName(s2.getProperty("name").toString());
                    try {
                        // The video file fields are optional for each row. A missing field throws
                        // a RuntimeException that is caught here, so only that setter is skipped
                        // and the row is still added.
                        video.setUrl(s2.getProperty("video_file").toString());
                    }catch (RuntimeException e){
                        e.printStackTrace();
                    }
                    try {
                        video.setThreeUrl(s2.getProperty("third_party_video_file").toString());
                    }catch (RuntimeException e){
                        e.printStackTrace();
                    }
                    System.out.println("VideoBean="+video);
                    videos.add(video);
                }
                return videos;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks GetPageCount how many pages of the given size exist and parses the reply as an int. It
     * returns 0 on IO or XML errors or a null reply. A non-integer reply makes parseInt throw
     * NumberFormatException, which no catch here handles, so it reaches the caller.
     */
    public static int getPageCount(int size){
        String nameSpace = "http://tempuri.org/";
        String methodName = "GetPageCount";
        String endPoint = URL+"/WebService/Video.asmx";

        String soapAction = "http://tempuri.org/"+methodName;

        SoapObject rpc = new SoapObject(nameSpace, methodName);
        rpc.addProperty("pageSize", size);

        // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        envelope.bodyOut = rpc;
        // 设置是否调用的是.Net开发的WebService
        envelope.dotNet = true;
        new MarshalBase64().register(envelope);


        envelope.setOutputSoapObject(rpc);

        HttpTransportSE transport = new HttpTransportSE(endPoint);
        transport.debug = true;
        try {
            //调用WebService
            transport.call(soapAction, envelope);

            // 获取返回的结果
            if( ( envelope.getResponse() )!=null )
            {

                int result = Integer.parseInt( envelope.getResponse().toString() );              //通过序列化得到返回值
                System.out.println("result===" + result);
                return result;

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Asks GetLiveUri, which takes no parameters, for the live-stream address and returns its
     * text. It returns null on a null reply or any exception.
     */
    public static String getLiveUri(){
        String nameSpace = "http://tempuri.org/";
        String methodName = "GetLiveUri";
        String endPoint = URL+"/WebService/Video.asmx";

        String soapAction = "http://tempuri.org/GetLiveUri";

        SoapObject rpc = new SoapObject(nameSpace, methodName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        envelope.dotNet = true;


        envelope.setOutputSoapObject(rpc);

        HttpTransportSE transport = new HttpTransportSE(endPoint);
        transport.debug = true;
        try {
            transport.call(soapAction, envelope);

            if( ( envelope.getResponse() )!=null ) {

                String result = envelope.getResponse().toString();
                System.out.println("result===" + result);
                return result;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
