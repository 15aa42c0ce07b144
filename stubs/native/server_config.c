/*
 * Stand-in for the app's native library "server_config" (its own build can't be had).
 * Its eight getters return addresses of the backend stand-in on this machine. The address is a
 * setting of the run, the Java system property "server_config.url" (for example
 * http://127.0.0.1:8080/); each getter adds its own folder to it. Nothing here is the app's own.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jstring setting(JNIEnv *env, const char *suffix) {
    char out[1024] = "";
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, "server_config.url"));
    if (value != NULL) {
        const char *base = (*env)->GetStringUTFChars(env, value, NULL);
        snprintf(out, sizeof out, "%s%s%s", base,
                 (*base && base[strlen(base) - 1] != '/') ? "/" : "", suffix);
        (*env)->ReleaseStringUTFChars(env, value, base);
    }
    return (*env)->NewStringUTF(env, out);
}

#define GETTER(name, suffix) \
    JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_##name(JNIEnv *env, jobject self) \
    { return setting(env, suffix); }

GETTER(getServiceName, "")
JNIEXPORT jstring JNICALL Java_com_ui_BusinessCardApplication_getBaseUrl(JNIEnv *env, jobject self)
{ return (*env)->NewStringUTF(env, "api/"); }
GETTER(getBucketName, "files/")
GETTER(getImageBucketName, "files/images/")
GETTER(getAdvBaseUrl, "ads/")
GETTER(getVideoBucketName, "files/videos/")
GETTER(getTutorialVideoUrl, "files/videos/tutorial.mp4")
GETTER(getFontBucketUrl, "files/fonts/")
