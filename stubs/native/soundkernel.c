/*
 * Stand-in for the APK's native library soundkernel (libsoundkernel.so, the iFlytek recognizer of strokes drawn on
 * the panda), which com.iflytek.talking.soundkernel.Aitalk loads and which is not in the repository. It holds only
 * the two JNI functions Aitalk declares:
 * - jniawinit(resDir): the recognizer's resources are not needed here; nothing is kept.
 * - jniawprocess(points, length): the symbol of one stroke, computed from its points (x,y pairs in screen pixels,
 *   y down; the touch layers end a stroke with a pair (-1,-1)), as the character code of what it looks like:
 *     a closed loop                                    0x25CB (a circle)
 *     a line across                                    0x4E00 (the character "one")
 *     a tick: down, then up a longer arm to the right  0x221A (a check mark)
 *     anything else                                    0 (no symbol: no animation has this type)
 * The Maven build (pom.xml, exec step "soundkernel") compiles it with the machine's gcc and the JDK's include
 * folder into target/native/libsoundkernel.so; surefire's argLine puts that folder on java.library.path.
 */
#include <jni.h>
#include <math.h>

#define SYMBOL_LOOP 0x25CB
#define SYMBOL_LINE_ACROSS 0x4E00
#define SYMBOL_TICK 0x221A

static double distance(const jshort *p, int from, int to) {
	return hypot(p[2 * to] - p[2 * from], p[2 * to + 1] - p[2 * from + 1]);
}

static double pathLength(const jshort *p, int from, int to) {
	double length = 0;
	for (int i = from; i < to; i++) {
		length += distance(p, i, i + 1);
	}
	return length;
}

/* The symbol of the stroke of n points. */
static jshort symbol(const jshort *p, int n) {
	if (n < 3) {
		return 0;
	}
	int left = p[0], right = p[0], top = p[1], bottom = p[1], lowest = 0;
	for (int i = 1; i < n; i++) {
		if (p[2 * i] < left) left = p[2 * i];
		if (p[2 * i] > right) right = p[2 * i];
		if (p[2 * i + 1] < top) top = p[2 * i + 1];
		if (p[2 * i + 1] > bottom) {
			bottom = p[2 * i + 1];
			lowest = i;
		}
	}
	double width = right - left, height = bottom - top, size = width > height ? width : height;
	if (size < 20) {
		return 0; /* a dot, not a shape */
	}
	double length = pathLength(p, 0, n - 1), gap = distance(p, 0, n - 1);
	if (gap < 0.2 * size && length > 2.5 * size && width > 0.5 * size && height > 0.5 * size) {
		return SYMBOL_LOOP;
	}
	if (gap > 0.9 * length && height < 0.3 * width) {
		return SYMBOL_LINE_ACROSS;
	}
	if (lowest > 0 && lowest < n - 1) {
		double down = distance(p, 0, lowest), up = distance(p, lowest, n - 1);
		if (pathLength(p, 0, lowest) < 1.2 * down && pathLength(p, lowest, n - 1) < 1.2 * up
				&& p[0] < p[2 * lowest] && p[2 * lowest] < p[2 * (n - 1)]
				&& up > 1.5 * down && p[2 * lowest + 1] - p[2 * (n - 1) + 1] > 0.5 * up) {
			return SYMBOL_TICK;
		}
	}
	return 0;
}

JNIEXPORT void JNICALL Java_com_iflytek_talking_soundkernel_Aitalk_jniawinit(JNIEnv *env, jobject self,
		jstring resDir) {
}

JNIEXPORT jshort JNICALL Java_com_iflytek_talking_soundkernel_Aitalk_jniawprocess(JNIEnv *env, jobject self,
		jshortArray buffer, jlong length) {
	if (buffer == NULL) {
		return 0;
	}
	jsize size = (*env)->GetArrayLength(env, buffer);
	if (length > size) {
		length = size;
	}
	jshort *p = (*env)->GetShortArrayElements(env, buffer, NULL);
	int n = 0;
	while (2 * n + 1 < length && p[2 * n] >= 0 && p[2 * n + 1] >= 0) {
		n++;
	}
	jshort answer = symbol(p, n);
	(*env)->ReleaseShortArrayElements(env, buffer, p, JNI_ABORT);
	return answer;
}
