/* Stand-in for the Getui push SDK (not served; a push service is not rebuilt): initialisation is logged through the given logger. */
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String s);
}
