// Stand-in for the keyboard maker's download list model: empty.
package com.kikatech.theme.core.config.model;

public class DownloadList {
}
