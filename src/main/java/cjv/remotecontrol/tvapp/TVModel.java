package cjv.remotecontrol.tvapp;

/**
 * The TV makers offered by "Select TV Model". TVModel_Index stores a position in TV_MODELS.
 */
public class TVModel {
    public static final String[] TV_MODELS = {"Samsung", "LG", "Sony", "Panasonic", "Philips", "Sharp", "Toshiba", "Hisense", "TCL", "Vizio"};
}
