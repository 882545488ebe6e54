/*
 * Stand-in for the vendor's native library "aksecurity" (libaksecurity.so), which the app loads
 * through com.zenmerel.security.jni.AKJniSecurity and which cannot be had. The real library reads
 * an app id and signing key hidden in the asset Argus_Security.jpg; this stand-in reads nothing
 * from the image (the asset is a plain placeholder):
 *   initWithSecurityJpg     remembers the app name passed (the package name) as the app id, returns 0
 *   getAppIdFromSecurityJpg returns that app id
 *   signWithSecurityJpg     writes Base64(HMAC-SHA256(key = app id bytes, msg = toSign)) (44 chars)
 *                           into the buffer and returns its length
 *   hideWithMessageToJpg    returns -1 (not supported)
 * The cloud stand-in (stubs/server/stubs/cloud) checks signatures with the same key and encrypts
 * with it what the app decrypts with AKSecurityUtil.akSecurityAESDecrypt.
 */
#include <jni.h>
#include <stdint.h>
#include <string.h>

static char app_id[256];

/* ---- SHA-256 (FIPS 180-4) ---- */
typedef struct { uint32_t h[8]; uint64_t len; uint8_t buf[64]; size_t n; } sha256_ctx;

static const uint32_t K[64] = {
    0x428a2f98,0x71374491,0xb5c0fbcf,0xe9b5dba5,0x3956c25b,0x59f111f1,0x923f82a4,0xab1c5ed5,
    0xd807aa98,0x12835b01,0x243185be,0x550c7dc3,0x72be5d74,0x80deb1fe,0x9bdc06a7,0xc19bf174,
    0xe49b69c1,0xefbe4786,0x0fc19dc6,0x240ca1cc,0x2de92c6f,0x4a7484aa,0x5cb0a9dc,0x76f988da,
    0x983e5152,0xa831c66d,0xb00327c8,0xbf597fc7,0xc6e00bf3,0xd5a79147,0x06ca6351,0x14292967,
    0x27b70a85,0x2e1b2138,0x4d2c6dfc,0x53380d13,0x650a7354,0x766a0abb,0x81c2c92e,0x92722c85,
    0xa2bfe8a1,0xa81a664b,0xc24b8b70,0xc76c51a3,0xd192e819,0xd6990624,0xf40e3585,0x106aa070,
    0x19a4c116,0x1e376c08,0x2748774c,0x34b0bcb5,0x391c0cb3,0x4ed8aa4a,0x5b9cca4f,0x682e6ff3,
    0x748f82ee,0x78a5636f,0x84c87814,0x8cc70208,0x90befffa,0xa4506ceb,0xbef9a3f7,0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256_ctx *c, const uint8_t *p) {
    uint32_t w[64], a, b, d, e, f, g, h, cc, t1, t2;
    for (int i = 0; i < 16; i++)
        w[i] = (uint32_t)p[4 * i] << 24 | (uint32_t)p[4 * i + 1] << 16 | (uint32_t)p[4 * i + 2] << 8 | p[4 * i + 3];
    for (int i = 16; i < 64; i++)
        w[i] = (ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10)) + w[i - 7]
             + (ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3)) + w[i - 16];
    a = c->h[0]; b = c->h[1]; cc = c->h[2]; d = c->h[3]; e = c->h[4]; f = c->h[5]; g = c->h[6]; h = c->h[7];
    for (int i = 0; i < 64; i++) {
        t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & cc) ^ (b & cc));
        h = g; g = f; f = e; e = d + t1; d = cc; cc = b; b = a; a = t1 + t2;
    }
    c->h[0] += a; c->h[1] += b; c->h[2] += cc; c->h[3] += d; c->h[4] += e; c->h[5] += f; c->h[6] += g; c->h[7] += h;
}

static void sha256_init(sha256_ctx *c) {
    static const uint32_t iv[8] = {0x6a09e667,0xbb67ae85,0x3c6ef372,0xa54ff53a,0x510e527f,0x9b05688c,0x1f83d9ab,0x5be0cd19};
    memcpy(c->h, iv, sizeof iv); c->len = 0; c->n = 0;
}

static void sha256_update(sha256_ctx *c, const uint8_t *p, size_t n) {
    c->len += n;
    while (n--) {
        c->buf[c->n++] = *p++;
        if (c->n == 64) { sha256_block(c, c->buf); c->n = 0; }
    }
}

static void sha256_final(sha256_ctx *c, uint8_t out[32]) {
    uint64_t bits = c->len * 8;
    uint8_t pad = 0x80, zero = 0, lenb[8];
    sha256_update(c, &pad, 1);
    while (c->n != 56) sha256_update(c, &zero, 1);
    for (int i = 0; i < 8; i++) lenb[i] = (uint8_t)(bits >> (56 - 8 * i));
    sha256_update(c, lenb, 8);
    for (int i = 0; i < 8; i++) {
        out[4 * i] = c->h[i] >> 24; out[4 * i + 1] = c->h[i] >> 16; out[4 * i + 2] = c->h[i] >> 8; out[4 * i + 3] = c->h[i];
    }
}

/* ---- HMAC-SHA256 (RFC 2104) ---- */
static void hmac_sha256(const uint8_t *key, size_t klen, const uint8_t *msg, size_t mlen, uint8_t out[32]) {
    uint8_t k[64] = {0}, ipad[64], opad[64], inner[32];
    sha256_ctx c;
    if (klen > 64) { sha256_init(&c); sha256_update(&c, key, klen); sha256_final(&c, k); } else memcpy(k, key, klen);
    for (int i = 0; i < 64; i++) { ipad[i] = k[i] ^ 0x36; opad[i] = k[i] ^ 0x5c; }
    sha256_init(&c); sha256_update(&c, ipad, 64); sha256_update(&c, msg, mlen); sha256_final(&c, inner);
    sha256_init(&c); sha256_update(&c, opad, 64); sha256_update(&c, inner, 32); sha256_final(&c, out);
}

/* ---- Base64 (RFC 4648, padded) ---- */
static int base64(const uint8_t *in, int n, char *out) {
    static const char T[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    int o = 0;
    for (int i = 0; i < n; i += 3) {
        uint32_t v = (uint32_t)in[i] << 16 | (i + 1 < n ? in[i + 1] << 8 : 0) | (i + 2 < n ? in[i + 2] : 0);
        out[o++] = T[v >> 18 & 63]; out[o++] = T[v >> 12 & 63];
        out[o++] = i + 1 < n ? T[v >> 6 & 63] : '=';
        out[o++] = i + 2 < n ? T[v & 63] : '=';
    }
    return o;
}

JNIEXPORT jint JNICALL Java_com_zenmerel_security_jni_AKJniSecurity_initWithSecurityJpg(
        JNIEnv *env, jobject thiz, jstring appName, jbyteArray jpg, jint jpgSize, jbyteArray appIdBuf) {
    (void)thiz; (void)jpg; (void)jpgSize;
    if (appName == NULL) return -1;
    const char *name = (*env)->GetStringUTFChars(env, appName, NULL);
    strncpy(app_id, name, sizeof app_id - 1);
    app_id[sizeof app_id - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, appName, name);
    if (appIdBuf != NULL) {
        jsize cap = (*env)->GetArrayLength(env, appIdBuf);
        jsize n = (jsize)strlen(app_id) < cap ? (jsize)strlen(app_id) : cap;
        (*env)->SetByteArrayRegion(env, appIdBuf, 0, n, (const jbyte *)app_id);
    }
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_zenmerel_security_jni_AKJniSecurity_getAppIdFromSecurityJpg(JNIEnv *env, jobject thiz) {
    (void)thiz;
    return app_id[0] ? (*env)->NewStringUTF(env, app_id) : NULL;
}

JNIEXPORT jint JNICALL Java_com_zenmerel_security_jni_AKJniSecurity_signWithSecurityJpg(
        JNIEnv *env, jobject thiz, jbyteArray toSign, jint size, jbyteArray sigBuf, jint bufSize) {
    (void)thiz;
    uint8_t mac[32];
    char b64[45];
    if (!app_id[0] || toSign == NULL || sigBuf == NULL || size < 0 || size > (*env)->GetArrayLength(env, toSign)) return -1;
    if (bufSize < 44 || (*env)->GetArrayLength(env, sigBuf) < 44) return -2;
    jbyte *msg = (*env)->GetByteArrayElements(env, toSign, NULL);
    hmac_sha256((const uint8_t *)app_id, strlen(app_id), (const uint8_t *)msg, (size_t)size, mac);
    (*env)->ReleaseByteArrayElements(env, toSign, msg, JNI_ABORT);
    int n = base64(mac, 32, b64);
    (*env)->SetByteArrayRegion(env, sigBuf, 0, n, (const jbyte *)b64);
    return n;
}

JNIEXPORT jint JNICALL Java_com_zenmerel_security_jni_AKJniSecurity_hideWithMessageToJpg(
        JNIEnv *env, jobject thiz, jstring srcJpg, jstring targetJpg, jbyteArray message) {
    (void)env; (void)thiz; (void)srcJpg; (void)targetJpg; (void)message;
    return -1;
}
