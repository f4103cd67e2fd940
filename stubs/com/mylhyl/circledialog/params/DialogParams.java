// Stand-in for CircleDialog's DialogParams (callers set nothing on it).
package com.mylhyl.circledialog.params;

public class DialogParams {
}
