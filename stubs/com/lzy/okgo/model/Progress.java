// Stand-in for OkGo 3 (com.lzy.net:okgo): upload progress.
package com.lzy.okgo.model;

public class Progress {
    // 0..1
    public float fraction;
}
