/*
 * Stand-in for the native library "akcrypto" (com.zenmerel.link.jni.AKJniCrypto): the key
 * exchange of the AP pairing. The original's curve is not known; this stand-in does plain
 * X25519 (RFC 7748) Diffie-Hellman, computed from its inputs: generateECDHKeyPair makes a random
 * private key (/dev/urandom) and its 32-byte public key, generateECDHShareKey(peerPublicKey, size)
 * returns the first `size` bytes of the shared secret. Field arithmetic in the TweetNaCl style
 * (radix 2^16, 16 limbs).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

typedef long long i64;
typedef i64 gf[16];

static const gf K121665 = {0xDB41, 1};

static void car25519(i64 *o) {
    int i;
    i64 c;
    for (i = 0; i < 16; i++) {
        o[i] += (1LL << 16);
        c = o[i] >> 16;
        o[(i + 1) * (i < 15)] += c - 1 + 37 * (c - 1) * (i == 15);
        o[i] -= c << 16;
    }
}

static void sel25519(i64 *p, i64 *q, int b) {
    i64 t, c = ~(b - 1);
    int i;
    for (i = 0; i < 16; i++) {
        t = c & (p[i] ^ q[i]);
        p[i] ^= t;
        q[i] ^= t;
    }
}

static void pack25519(unsigned char *o, const i64 *n) {
    int i, j, b;
    gf m, t;
    for (i = 0; i < 16; i++) t[i] = n[i];
    car25519(t);
    car25519(t);
    car25519(t);
    for (j = 0; j < 2; j++) {
        m[0] = t[0] - 0xffed;
        for (i = 1; i < 15; i++) {
            m[i] = t[i] - 0xffff - ((m[i - 1] >> 16) & 1);
            m[i - 1] &= 0xffff;
        }
        m[15] = t[15] - 0x7fff - ((m[14] >> 16) & 1);
        b = (int) ((m[15] >> 16) & 1);
        m[14] &= 0xffff;
        sel25519(t, m, 1 - b);
    }
    for (i = 0; i < 16; i++) {
        o[2 * i] = (unsigned char) (t[i] & 0xff);
        o[2 * i + 1] = (unsigned char) (t[i] >> 8);
    }
}

static void unpack25519(i64 *o, const unsigned char *n) {
    int i;
    for (i = 0; i < 16; i++) o[i] = n[2 * i] + ((i64) n[2 * i + 1] << 8);
    o[15] &= 0x7fff;
}

static void fadd(i64 *o, const i64 *a, const i64 *b) { int i; for (i = 0; i < 16; i++) o[i] = a[i] + b[i]; }
static void fsub(i64 *o, const i64 *a, const i64 *b) { int i; for (i = 0; i < 16; i++) o[i] = a[i] - b[i]; }

static void fmul(i64 *o, const i64 *a, const i64 *b) {
    i64 t[31];
    int i, j;
    for (i = 0; i < 31; i++) t[i] = 0;
    for (i = 0; i < 16; i++)
        for (j = 0; j < 16; j++) t[i + j] += a[i] * b[j];
    for (i = 0; i < 15; i++) t[i] += 38 * t[i + 16];
    for (i = 0; i < 16; i++) o[i] = t[i];
    car25519(o);
    car25519(o);
}

static void fsq(i64 *o, const i64 *a) { fmul(o, a, a); }

static void inv25519(i64 *o, const i64 *in) {
    gf c;
    int a;
    for (a = 0; a < 16; a++) c[a] = in[a];
    for (a = 253; a >= 0; a--) {
        fsq(c, c);
        if (a != 2 && a != 4) fmul(c, c, in);
    }
    for (a = 0; a < 16; a++) o[a] = c[a];
}

/* q = n * p (X25519 of scalar n and u-coordinate p) */
static void scalarmult(unsigned char *q, const unsigned char *n, const unsigned char *p) {
    unsigned char z[32];
    i64 x[80], r;
    int i;
    gf a, b, c, d, e, f;
    for (i = 0; i < 31; i++) z[i] = n[i];
    z[31] = (n[31] & 127) | 64;
    z[0] &= 248;
    unpack25519(x, p);
    for (i = 0; i < 16; i++) {
        b[i] = x[i];
        d[i] = a[i] = c[i] = 0;
    }
    a[0] = d[0] = 1;
    for (i = 254; i >= 0; --i) {
        r = (z[i >> 3] >> (i & 7)) & 1;
        sel25519(a, b, (int) r);
        sel25519(c, d, (int) r);
        fadd(e, a, c);
        fsub(a, a, c);
        fadd(c, b, d);
        fsub(b, b, d);
        fsq(d, e);
        fsq(f, a);
        fmul(a, c, a);
        fmul(c, b, e);
        fadd(e, a, c);
        fsub(a, a, c);
        fsq(b, a);
        fsub(c, d, f);
        fmul(a, c, K121665);
        fadd(a, a, d);
        fmul(c, c, a);
        fmul(a, d, f);
        fmul(d, b, x);
        fsq(b, e);
        sel25519(a, b, (int) r);
        sel25519(c, d, (int) r);
    }
    for (i = 0; i < 16; i++) {
        x[i + 16] = a[i];
        x[i + 32] = c[i];
    }
    inv25519(x + 32, x + 32);
    fmul(x + 16, x + 16, x + 32);
    pack25519(q, x + 16);
}

static unsigned char priv_key[32];
static unsigned char pub_key[32];
static int have_keys = 0;

static jbyteArray to_java(JNIEnv *env, const unsigned char *b, int len) {
    jbyteArray a = (*env)->NewByteArray(env, len);
    if (a != NULL) (*env)->SetByteArrayRegion(env, a, 0, len, (const jbyte *) b);
    return a;
}

JNIEXPORT jint JNICALL Java_com_zenmerel_link_jni_AKJniCrypto_generateECDHKeyPair(JNIEnv *env, jobject self) {
    static const unsigned char base[32] = {9};
    FILE *f = fopen("/dev/urandom", "rb");
    if (f == NULL) return -1;
    size_t n = fread(priv_key, 1, sizeof priv_key, f);
    fclose(f);
    if (n != sizeof priv_key) return -1;
    scalarmult(pub_key, priv_key, base);
    have_keys = 1;
    return 0;
}

JNIEXPORT jbyteArray JNICALL Java_com_zenmerel_link_jni_AKJniCrypto_getECDHPrivateKey(JNIEnv *env, jobject self) {
    return to_java(env, priv_key, have_keys ? 32 : 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_zenmerel_link_jni_AKJniCrypto_getECDHPublicKey(JNIEnv *env, jobject self) {
    return to_java(env, pub_key, have_keys ? 32 : 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_zenmerel_link_jni_AKJniCrypto_generateECDHShareKey(
        JNIEnv *env, jobject self, jbyteArray peer, jint size) {
    unsigned char peer_key[32], shared[32];
    if (!have_keys || peer == NULL || (*env)->GetArrayLength(env, peer) != 32 || size <= 0 || size > 32) return NULL;
    (*env)->GetByteArrayRegion(env, peer, 0, 32, (jbyte *) peer_key);
    scalarmult(shared, priv_key, peer_key);
    return to_java(env, shared, size);
}

#ifdef AKCRYPTO_SELFTEST
/* gcc -DAKCRYPTO_SELFTEST -I$JAVA_HOME/include -I$JAVA_HOME/include/linux akcrypto.c: RFC 7748 5.2 vector 1 */
int main(void) {
    static const unsigned char k[32] = {0xa5,0x46,0xe3,0x6b,0xf0,0x52,0x7c,0x9d,0x3b,0x16,0x15,0x4b,0x82,0x46,0x5e,0xdd,
        0x62,0x14,0x4c,0x0a,0xc1,0xfc,0x5a,0x18,0x50,0x6a,0x22,0x44,0xba,0x44,0x9a,0xc4};
    static const unsigned char u[32] = {0xe6,0xdb,0x68,0x67,0x58,0x30,0x30,0xdb,0x35,0x94,0xc1,0xa4,0x24,0xb1,0x5f,0x7c,
        0x72,0x66,0x24,0xec,0x26,0xb3,0x35,0x3b,0x10,0xa9,0x03,0xa6,0xd0,0xab,0x1c,0x4c};
    unsigned char out[32];
    int i;
    scalarmult(out, k, u);
    for (i = 0; i < 32; i++) printf("%02x", out[i]);
    printf("\n");
    return 0;
}
#endif
