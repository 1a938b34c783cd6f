/*
 * Stand-in for the game's native library, libMyGame.so (the cocos2d-x game itself is not
 * rebuilt): each native method that the Java side declares logs its name and argument through
 * android.util.Log, tag MyGame.
 */
#include <jni.h>
#include <stdio.h>

static void log_call(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "MyGame");
    jstring msg = (*env)->NewStringUTF(env, text);
    (*env)->CallStaticIntMethod(env, log, d, tag, msg);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_FunctionLibrary_onInterstitialClosed(JNIEnv *env, jclass cls) {
    log_call(env, "onInterstitialClosed");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_ads_AdsJniHelper_onNativeRewardedAdLoaded(JNIEnv *env, jclass cls) {
    log_call(env, "onNativeRewardedAdLoaded");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_ads_AdsJniHelper_onAdsClicked(JNIEnv *env, jclass cls, jstring adsName) {
    char text[256];
    const char *name = (*env)->GetStringUTFChars(env, adsName, NULL);
    snprintf(text, sizeof text, "onAdsClicked %s", name);
    (*env)->ReleaseStringUTFChars(env, adsName, name);
    log_call(env, text);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_ads_AdsJniHelper_onRewardedAdViewed(JNIEnv *env, jclass cls) {
    log_call(env, "onRewardedAdViewed");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_ads_AdsJniHelper_onRewardedAdCanceled(JNIEnv *env, jclass cls) {
    log_call(env, "onRewardedAdCanceled");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_ads_AdsJniHelper_onRewardedAdClicked(JNIEnv *env, jclass cls) {
    log_call(env, "onRewardedAdClicked");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_ads_AdsJniHelper_updateRewardAdsState(JNIEnv *env, jclass cls, jboolean state) {
    log_call(env, state ? "updateRewardAdsState true" : "updateRewardAdsState false");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_GameServiceLibrary_onGameServiceConnected(JNIEnv *env, jclass cls) {
    log_call(env, "onGameServiceConnected");
}
