// Stand-in for OkGo 3 (com.lzy.net:okgo): a file could not be stored (no SD card or no permission).
package com.lzy.okgo.exception;

public class StorageException extends Exception {
}
