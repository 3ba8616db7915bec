package com.alnetia.tf;

import static org.junit.Assert.assertEquals;

import com.fingersoft.benjibananas.JNIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TfActivityTest {

	@Test
	public void launches() {
		ActivityController<JNIActivity> controller = Robolectric.buildActivity(JNIActivity.class).setup();
		controller.pause().stop().destroy();
	}
}
