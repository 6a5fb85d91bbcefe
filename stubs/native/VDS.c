/* Stand-in for libVDS.so, the native Video Data Service that tv.pelbevex.vds.VideoDataService loads. The real
 * service fetches the stream through the CDN; the back-end stand-in serves the stream itself, so this one
 * hands back the URL it is given: addProgram returns the program URL, startPlay offers that URL as the chosen
 * definition ("HD*"), and the other calls succeed without doing anything. */
#include <jni.h>

static jstring stand_in_version(JNIEnv *env) { return (*env)->NewStringUTF(env, "VDS stand-in 1.0"); }

static void set_result(JNIEnv *env, jobject data, jstring value) {
    jclass cls = (*env)->GetObjectClass(env, data);
    jfieldID field = (*env)->GetFieldID(env, cls, "result", "Ljava/lang/String;");
    if (field != NULL) (*env)->SetObjectField(env, data, field, value);
}

JNIEXPORT void JNICALL Java_tv_pelbevex_vds_VideoDataService_setDebugLevel(JNIEnv *env, jobject self, jint level) {}

JNIEXPORT jboolean JNICALL Java_tv_pelbevex_vds_VideoDataService_start(JNIEnv *env, jobject self, jstring deviceId,
        jstring userId, jstring token, jstring userGroupId, jstring areaGroupId, jstring definition, jstring uri) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_tv_pelbevex_vds_VideoDataService_stop(JNIEnv *env, jobject self) { return JNI_TRUE; }

JNIEXPORT jint JNICALL Java_tv_pelbevex_vds_VideoDataService_startPlay(JNIEnv *env, jobject self, jstring mediaId,
        jobject info) {
    if (mediaId == NULL || info == NULL) return -1;
    jclass cls = (*env)->GetObjectClass(env, info);
    jmethodID put = (*env)->GetMethodID(env, cls, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    (*env)->CallObjectMethod(env, info, put, (*env)->NewStringUTF(env, "HD*"), mediaId);
    return 0;
}

JNIEXPORT jint JNICALL Java_tv_pelbevex_vds_VideoDataService_stopPlay(JNIEnv *env, jobject self, jstring sessionId) {
    return 0;
}

JNIEXPORT jint JNICALL Java_tv_pelbevex_vds_VideoDataService_removeProgram(JNIEnv *env, jobject self) { return 0; }

JNIEXPORT jint JNICALL Java_tv_pelbevex_vds_VideoDataService_getVersion(JNIEnv *env, jobject self, jobject data) {
    set_result(env, data, stand_in_version(env));
    return 0;
}

JNIEXPORT jint JNICALL Java_tv_pelbevex_vds_VideoDataService_addProgram(JNIEnv *env, jobject self, jstring programId,
        jstring programUrl, jint programType, jobject data) {
    set_result(env, data, programUrl);
    return 0;
}

JNIEXPORT jint JNICALL Java_tv_pelbevex_vds_VideoDataService_nativeInitAres(JNIEnv *env, jobject self, jobject cm) {
    return 0;
}
