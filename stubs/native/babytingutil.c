/*
 * Stand-in for the app's native library babytingutil, which is not part of this source.
 * BabyTingApplication loads it when its class loads. The signature check it holds always
 * refuses here: checkMD5 returns 0, so CheckAppSignMD5Controller never accepts a signature.
 */
#include <jni.h>

JNIEXPORT jint JNICALL
Java_com_telsarel_babyting_ui_controller_CheckAppSignMD5Controller_checkMD5(
		JNIEnv *env, jobject thiz, jbyteArray appVersion, jbyteArray packageName, jbyteArray certBytes)
{
	return 0;
}
