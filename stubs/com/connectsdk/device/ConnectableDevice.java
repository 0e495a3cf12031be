// Stand-in for the Connect SDK's ConnectableDevice (a cast target), which no registry here serves.
// AppState only holds a field of it, so it is empty.
package com.connectsdk.device;

public class ConnectableDevice {
}
