// Stand-in for the Facebook SDK's SessionState: a session is created, then opened by a login.
package com.facebook;

public enum SessionState {
    CREATED,
    OPENED
}
