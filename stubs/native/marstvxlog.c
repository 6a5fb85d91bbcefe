/* Stand-in for libmarstvxlog.so, the native part of Mars xlog that com.renrofen.tvlog.Log.open loads. The
 * xlog stand-in in stubs/java (com.tv.mars.xlog) does the logging in Java, so this library is empty: it only
 * lets System.loadLibrary("marstvxlog") succeed. */
