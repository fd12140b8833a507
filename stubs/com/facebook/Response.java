// Stand-in for the Facebook SDK's Response: a post's answer; every post succeeds here.
package com.facebook;

public class Response {

    Response() {
    }
}
