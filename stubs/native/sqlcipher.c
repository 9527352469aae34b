/*
 * Stand-in for SQLCipher's native library, which CoyoApplication loads at start
 * (System.loadLibrary("sqlcipher")). No registry here serves SQLCipher for this host and the
 * app's databases are plain Room, so this library provides nothing: it only lets that load
 * succeed. The build compiles it for the machine it runs on (target/native/libsqlcipher.so).
 */
