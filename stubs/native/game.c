/* Stand-in for the game's native library "game" (its engine and scenes are not rebuilt): the
 * three JNI functions that BalloonGetawayLite declares. Each logs, tag "game", the coin pack it
 * credits. */
#include <jni.h>

static jint credit(JNIEnv *env, const char *message) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	return (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"),
			(*env)->NewStringUTF(env, message));
}

JNIEXPORT jint JNICALL Java_com_weldetra_balloongetawaylite_BalloonGetawayLite_purchaseResponse1(JNIEnv *env, jobject game) {
	return credit(env, "credited coin pack 1");
}

JNIEXPORT jint JNICALL Java_com_weldetra_balloongetawaylite_BalloonGetawayLite_purchaseResponse2(JNIEnv *env, jobject game) {
	return credit(env, "credited coin pack 2");
}

JNIEXPORT jint JNICALL Java_com_weldetra_balloongetawaylite_BalloonGetawayLite_purchaseResponse3(JNIEnv *env, jobject game) {
	return credit(env, "credited coin pack 3");
}
