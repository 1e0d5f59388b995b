// Plain stand-in for the account-opening service SDK (not available from any registry): the callback handed to its screens as an extra.
package com.cfmmc.app.cfmmckh.common;

import java.io.Serializable;

public class MyCallback implements Serializable {
}
