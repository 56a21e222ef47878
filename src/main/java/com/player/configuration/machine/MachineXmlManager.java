/*
 * Decides whether the current handset may play a given device type, using handset entries parsed
 * from the raw resource named machines. getInstance shares one manager. getMachines parses lazily
 * and keeps the result; after a failed parse the field stays null and the next call retries.
 * isSupportDevice compares manufacturer_model against each entry's unsupport options. While the
 * list is null, every device counts as supported.
 */
package com.player.configuration.machine;

import android.content.Context;
import android.os.Build;

import com.player.data.panoramas.Image;
import com.player.util.RawResourceReader;
import com.player.util.ResourceUtil;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class MachineXmlManager {
	private Context context;Machines machines; Serializer serializer;
	
	private static MachineXmlManager instance;
	/**
	 * Synchronized so two threads cannot build two managers; the first caller's context is the one
	 * kept for every later call.
	 */
	public synchronized static MachineXmlManager getInstance(Context context) {
		if(instance == null)
			instance = new MachineXmlManager(context);
		return instance;
	}
	
	private MachineXmlManager(Context context) {
		this.context = context;
		try {
			serializer = new Persister();
		} catch (Exception e) {
		}		
	}
	
	private Machines getMachines() {
		if(machines == null){
			int raw = ResourceUtil.getRaw(context, "machines");
			String string = RawResourceReader.readText(context, raw);
			try {
				machines =  serializer.read(Machines.class, string);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return machines;
	}
	
	/**
	 * 判断该设备是否支持设备类型 播放
	 * */
	public boolean isSupportDevice(int device,String absPath){
		
		boolean extentVideo = absPath!=null&&absPath.startsWith("rtsp");
		if(machines == null)
			machines = getMachines();
		if(machines == null) 
			return true;
		// Device 1 with an rtsp path is refused on every handset, before the model list is
		// consulted.
		if(device==Image.DEVICE_SPHERE800&&extentVideo){
			return false;
		}
		// Manufacturer and model joined by an underscore, compared with each entry name ignoring
		// case; every matching entry is checked.
		String currModel = Build.MANUFACTURER + "_" + Build.MODEL;
		for (Machine machine : machines.machines) {
			if(currModel.equalsIgnoreCase(machine.name)){
				for (UnSupport un : machine.unsupports) 
					if(isOptionMatch(device, un.name))
					return false;
			}
		}
		return true;
	}
	
	/**判断该选项 是否包含在 unsupport 中的 option*/
	private boolean isOptionMatch(int device,String option){
		// Only two pairs match: device 2002 with sphere2eye, and device 0 with 2_1, both compared
		// ignoring case.
		return ((device == Image.DEVICE_SPHEREDETUTWINS  && "sphere2eye".equalsIgnoreCase(option)) ||
				(device == 0 && "2_1".equalsIgnoreCase(option)));
	}
	
}
