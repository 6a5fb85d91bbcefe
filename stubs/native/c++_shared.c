/* Stand-in for libc++_shared.so, the NDK's C++ runtime that com.renrofen.tvlog.Log.open loads before the
 * xlog library. On the JVM nothing needs it: an empty shared library, so System.loadLibrary("c++_shared")
 * succeeds. */
