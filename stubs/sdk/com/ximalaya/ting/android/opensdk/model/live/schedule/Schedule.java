/*
 * Replacement for the audio content service SDK (com.ximalaya.ting.android.opensdk): a radio
 * schedule entry with its program; the catalogue holds none.
 */
package com.ximalaya.ting.android.opensdk.model.live.schedule;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class Schedule extends PlayableModel {

    public static class Program {
        private String programName;
        private String backPicUrl;

        public String getProgramName() {
            return programName;
        }

        public String getBackPicUrl() {
            return backPicUrl;
        }
    }

    private Program relatedProgram;

    public Program getRelatedProgram() {
        return relatedProgram;
    }
}
