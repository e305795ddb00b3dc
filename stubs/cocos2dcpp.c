/* Stand-in for the game's native library (libcocos2dcpp): it only logs what the game receives,
   through android.util.Log (tag cocos2dcpp). */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_mobi_zendanix_smplanepay_SmPlanePay_paymentCompleted(JNIEnv *env, jclass cls, jint code)
{
    char text[40];
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");

    snprintf(text, sizeof text, "paymentCompleted %d", (int) code);
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"),
                                (*env)->NewStringUTF(env, text));
}
