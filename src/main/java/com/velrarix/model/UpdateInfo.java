/*
 * Holds version entries, each an int Version and a download URL. Because Version is an int, a
 * caller can compare it directly with a local version number without parsing.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The version-check reply; source holds the newest version first.
 */
public class UpdateInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private int Version;
        private String DownloadUrl;

        public int getVersion() {
            return Version;
        }

        public String getDownloadUrl() {
            return DownloadUrl;
        }
    }
}
