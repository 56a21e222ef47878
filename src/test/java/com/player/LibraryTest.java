/*
 * Robolectric tests of the panorama library's data side. A scene document survives parsing,
 * writing and reparsing, and the machine list decides which device kinds a phone model and source
 * support. Calibration text becomes lens parameters, while bad text adds none. An uncalibrated
 * fisheye bitmap yields its lit circle, and the sphere model class follows the device and the lens
 * layout. Each test builds its Image through the image helper, which sets only the device and the
 * calibration text.
 */
package com.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.player.b.c;
import com.player.b.e;
import com.player.b.f;
import com.player.b.g;
import com.player.b.h;
import com.player.b.i;
import com.player.configuration.machine.MachineXmlManager;
import com.player.data.ManagerData;
import com.player.data.panoramas.Image;
import com.player.data.panoramas.LenParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * Twelve underscore-joined values per lens, the count DeviceParse demands; DeviceParse reads
	 * the first three as radius, centre x and centre y.
	 */
	static final String LENS1 = "1000_960_960_10.0_20.0_20.0_30.0_0.1_0.2_0.3_0.4_0.5";
	/**
	 * The second lens is centred at x 2880, three times the first lens's 960, and has zeroed
	 * trailing values.
	 */
	static final String LENS2 = "1000_2880_960_-10.0_-20.0_-20.0_-30.0_0.0_0.0_0.0_0.0_0.0";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sceneDocumentIsReadWrittenAndReadAgain() throws Exception {
		// The title holds non-ASCII text, so the file write and the UTF-8 reread below also check
		// the encoding.
		ManagerData data = ManagerData.parseXML("<DetuVr><settings init=\"pano1\" initmode=\"flat\" enablevr=\"true\" title=\"庭审\"/>"
				+ "<scenes><scene name=\"pano1\"><image type=\"video\" url=\"a.mp4\"/></scene></scenes>"
				+ "<backgroundmusic url=\"http://127.0.0.1/a.mp3\" volume=\"20\" isautoplay=\"true\"/></DetuVr>");
		File file = folder.newFile("scene.xml");
		// writeToFile reports success as a boolean; the file is then read back as UTF-8 and parsed
		// again.
		assertTrue(data.writeToFile(file));
		ManagerData again = ManagerData.parseXML(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		// The parsed object and the reparsed one must carry the same settings and background music
		// values.
		for (ManagerData d : new ManagerData[] {data, again}) {
			assertEquals("pano1", d.settings.init);
			assertEquals("flat", d.settings.initmode);
			assertTrue(d.settings.enablevr);
			assertEquals("庭审", d.settings.title);
			assertEquals("http://127.0.0.1/a.mp3", d.backmp3.url);
			assertEquals(20, d.backmp3.volume);
			assertTrue(d.backmp3.isautoplay);
		}
		// The template keeps no background music and sets initmode to default.
		ManagerData template = data.createTemplate();
		assertEquals("default", template.settings.initmode);
		assertNull(template.backmp3);
		// A document with no settings element and text that is not XML both make parseXML return
		// null instead of throwing.
		assertNull(ManagerData.parseXML("<DetuVr><scenes/></DetuVr>"));
		assertNull(ManagerData.parseXML("not a document"));
	}

	@Test
	public void deviceSupportFollowsTheMachineList() {
		// getInstance reads the machine list through the application context, and ShadowBuild then
		// sets the manufacturer and model that the check reads.
		MachineXmlManager machines = MachineXmlManager.getInstance(RuntimeEnvironment.getApplication());
		ShadowBuild.setManufacturer("Xiaomi");
		ShadowBuild.setModel("MI 3");
		assertFalse(machines.isSupportDevice(Image.DEVICE_SPHEREDETUTWINS, "/a.mp4"));
		assertFalse(machines.isSupportDevice(0, "/a.mp4"));
		assertTrue(machines.isSupportDevice(Image.DEVICE_SPHERE800, "/a.mp4"));
		// The same device and model are refused for an rtsp address, so support depends on the
		// source as well as on the device.
		assertFalse(machines.isSupportDevice(Image.DEVICE_SPHERE800, "rtsp://127.0.0.1/live"));
		ShadowBuild.setManufacturer("HUAWEI");
		ShadowBuild.setModel("G750-T00");
		// Model G750-T00 supports the twin-lens device but not device 0, while model G750 does
		// support device 0, so the two model names are not matched as prefixes of one another.
		assertTrue(machines.isSupportDevice(Image.DEVICE_SPHEREDETUTWINS, "/a.mp4"));
		assertFalse(machines.isSupportDevice(0, "/a.mp4"));
		ShadowBuild.setModel("G750");
		assertTrue(machines.isSupportDevice(0, "/a.mp4"));
	}

	static Image image(int device, String calibration) {
		Image image = new Image();
		image.device = device;
		image.biaoding = calibration;
		return image;
	}

	@Test
	public void calibrationTextFillsTheLenses() {
		// Two lenses joined by one more underscore give 24 values, which are read in order as two
		// LenParam entries.
		Image image = image(Image.DEVICE_SPHEREINSTA360, LENS1 + "_" + LENS2);
		assertTrue(image.Parser(image.biaoding));
		assertEquals(2, image.lenParam.size());
		// getData writes a lens back in the calibration format, so each entry must reproduce its
		// input text exactly.
		assertEquals(LENS1, image.lenParam.get(0).getData());
		assertEquals(LENS2, image.lenParam.get(1).getData());

		Image insta = image(Image.DEVICE_SPHEREINSTA360, LENS1 + "_" + LENS2);
		// Without a Parser call, the filter reads biaoding itself and then turns the angles. Lens
		// one's yaw 10 becomes 190, pitch 20 becomes 110 and roll 30 becomes -60; lens two's pitch
		// -20 becomes -110 and roll -30 becomes -120.
		insta.deviveFilterWithCircleStruct(null);
		assertEquals(190f, insta.lenParam.get(0).yaw, 0);
		assertEquals(110f, insta.lenParam.get(0).pitch, 0);
		assertEquals(-60f, insta.lenParam.get(0).roll, 0);
		assertEquals(-110f, insta.lenParam.get(1).pitch, 0);
		assertEquals(-120f, insta.lenParam.get(1).roll, 0);
		// With no calibration text and no circle, the filter adds no lens.
		Image uncalibrated = image(Image.DEVICE_SPHEREINSTA360, null);
		uncalibrated.deviveFilterWithCircleStruct(null);
		assertEquals(0, uncalibrated.lenParam.size());

		// Each of these device kinds accepts a single twelve-value lens.
		int[] devices = {Image.DEVICE_SPHEREDETUF4, Image.DEVICE_SPHERES, Image.DEVICE_SPHEREReal3D, Image.DEVICE_SPHEREDETUTWINS};
		for (int device : devices) {
			assertTrue(image(device, LENS1).Parser(LENS1));
		}
		// Null, blank, thirteen values, and a text whose 960s become x each make Parser return
		// false and leave lenParam empty, just as DeviceParse converts every value before it adds
		// any lens.
		String[] bad = {null, " ", LENS1 + "_7", LENS1.replace("960", "x")};
		for (String text : bad) {
			Image refused = image(Image.DEVICE_SPHERE800, text);
			assertFalse(String.valueOf(text), refused.Parser(text));
			assertEquals(0, refused.lenParam.size());
		}
		// Device 0 refuses even valid text.
		assertFalse(image(0, LENS1).Parser(LENS1));
	}

	@Test
	public void sphere800WithoutCalibrationFindsTheLitCircle() {
		// A white disc of radius 100, centred at (200, 150), on a black 400 by 300 picture.
		int[] pixels = new int[400 * 300];
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 400; x++) {
				boolean lit = (x - 200) * (x - 200) + (y - 150) * (y - 150) <= 100 * 100;
				pixels[y * 400 + x] = lit ? Color.WHITE : Color.BLACK;
			}
		}
		Image image = image(Image.DEVICE_SPHERE800, null);
		image.width = 400;
		image.height = 300;
		// Lit columns run from 100 to 300, which is 201 pixels, so the centre is (200, 150) and
		// the radius 100.5, stored as 100.
		image.deviveFilterWithBitmap(Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888));
		assertEquals(1, image.lenParam.size());
		assertEquals(200, image.lenParam.get(0).centerx);
		assertEquals(150, image.lenParam.get(0).centery);
		assertEquals(100, image.lenParam.get(0).dr);

		Image full = image(Image.DEVICE_SPHERE800, null);
		full.width = 800;
		full.height = 600;
		// The image is declared 800 wide while the bitmap is 400, so the scale is 2: centre x
		// becomes 400 and the radius 100.5 becomes 201.
		full.deviveFilterWithBitmap(Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888));
		assertEquals(400, full.lenParam.get(0).centerx);
		assertEquals(201, full.lenParam.get(0).dr);
	}

	@Test
	public void sphereModelFollowsTheDevice() {
		// Each device constant must yield an instance of its expected model class.
		assertTrue(image(Image.DEVICE_SPHEREDETUF4, null).getGLSphereModel() instanceof f);
		assertTrue(image(Image.DEVICE_SPHEREReal3D, null).getGLSphereModel() instanceof c);
		assertTrue(image(Image.DEVICE_SPHERE800, null).getGLSphereModel() instanceof g);
		assertTrue(image(Image.DEVICE_SPHEREINSTA360, null).getGLSphereModel() instanceof e);
		// For DEVICE_482 the choice follows rectdata and the lens layout. No rectangle with no
		// lenses, or two default lenses, gives one class; a rectangle gives a second; moving the
		// second lens to x 2880 gives a third.
		Image flat = image(Image.DEVICE_482, null);
		assertTrue(flat.getGLSphereModel() instanceof i);
		flat.rectdata = "0_0_100_100";
		assertTrue(flat.getGLSphereModel() instanceof h);
		Image twoLenses = image(Image.DEVICE_482, null);
		twoLenses.lenParam.add(new LenParam());
		twoLenses.lenParam.add(new LenParam());
		assertTrue(twoLenses.getGLSphereModel() instanceof i);
		twoLenses.lenParam.get(1).centerx = 2880;
		assertTrue(twoLenses.getGLSphereModel() instanceof e);
	}
}
