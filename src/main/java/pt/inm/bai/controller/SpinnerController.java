/*
 * Fills a channel spinner and a state spinner and maps the selected positions back to ids. Channel
 * entries come from a static LongSparseArray shared by all instances. When ResourcesManager holds
 * no channels, a web request loads them, puts an "all" entry with id -1 first, stores the list in
 * ResourcesManager and in the map, and then builds the adapter. States are passed in directly.
 * Parallel arrays hold the id for each spinner position, and the getters index them with
 * getSelectedItemPosition.
 */
package pt.inm.bai.controller;

import android.util.LongSparseArray;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.managers.ResourcesManager;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.responses.channel.ChannelResponseData;
import pt.inm.banka.webrequests.entities.responses.operations.OperationStateResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class SpinnerController {

    /**
     * Id of the added "all" channel entry; getStatusId also returns it, as an int, when no state
     * is selected.
     */
    public static final Long ID_ALL_OPTION_SPINNER = -1L;
    public static final int DEFAULT_POSITION = 0;

    /**
     * Static, so it is shared by every instance and outlives each one; it is keyed by channel id.
     */
    private static LongSparseArray<ChannelItem> CHANNEL_ITEM_HASH_MAP = new LongSparseArray<>();

    private Screen _screen;
    private Spinner _spinnerChannel;
    private Spinner _spinnerState;
    /**
     * Position i of the channel spinner shows _arrChannelString[i] and stands for id
     * _arrChannelId[i].
     */
    private Long[] _arrChannelId;
    private String[] _arrChannelString;
    private Integer[] _arrStateId;
    private BaiWebRequest _getChannelsWebRequest;

    public SpinnerController(Screen screen) {
        _screen = screen;
    }

    public void fillSpinnerChannel(Spinner spinnerChannel, BaiWebRequest getChannelsWebRequest) {
        _getChannelsWebRequest = getChannelsWebRequest;
        _spinnerChannel = spinnerChannel;

        // When channels are not cached, setChannelHashMap starts the request and returns false,
        // and the adapter is built later in the request callback.
        if (setChannelHashMap(spinnerChannel)) {
            internalFillSpinnerChannel(spinnerChannel);
        }
    }

    private void internalFillSpinnerChannel(Spinner spinnerChannel) {
        _spinnerChannel = spinnerChannel;

        _arrChannelId = new Long[CHANNEL_ITEM_HASH_MAP.size()];
        _arrChannelString = new String[CHANNEL_ITEM_HASH_MAP.size()];

        int idx = 0;
        // LongSparseArray keeps its keys in ascending order, so the -1 "all" entry lands at
        // position 0 as long as no other channel id is negative.
        for (int i = 0; i < CHANNEL_ITEM_HASH_MAP.size(); i++) {
            Long key = CHANNEL_ITEM_HASH_MAP.keyAt(i);
            // get the object by the key.
            ChannelItem item = CHANNEL_ITEM_HASH_MAP.get(key);
            _arrChannelString[idx] = item.getName();
            _arrChannelId[idx++] = key;
        }

        ArrayAdapter<String> adapterChannel = new ArrayAdapter<>(_screen, R.layout.simple_spinner_selected_layout, _arrChannelString);
        adapterChannel.setDropDownViewResource(R.layout.simple_spinner_layout);
        spinnerChannel.setAdapter(adapterChannel);
    }

    /**
     * Sets the default position to select in the Channel Spinner
     */
    public void setDefaultChannelSpinner() {
        _spinnerChannel.setSelection(DEFAULT_POSITION);
    }

    public void fillSpinnerState(Spinner spinnerState, List<OperationStateResponseData> states) {
        _spinnerState = spinnerState;
        // _arrStateId[i] holds the id of the state shown at spinner position i.
        _arrStateId = new Integer[states.size()];
        String[] arrStateString = new String[states.size()];

        int i = 0;
        for (OperationStateResponseData stateResponseData : states) {
            arrStateString[i] = stateResponseData.getDescription();
            _arrStateId[i++] = stateResponseData.getId();
        }
        ArrayAdapter<String> adapterState = new ArrayAdapter<>(_screen, R.layout.simple_spinner_selected_layout, arrStateString);
        adapterState.setDropDownViewResource(R.layout.simple_spinner_layout);
        spinnerState.setAdapter(adapterState);
    }

    public int getStatusId() {
        int statePos = _spinnerState.getSelectedItemPosition();
        // An invalid position means nothing is selected, and that is read as the "all" id.
        return statePos == Spinner.INVALID_POSITION ? ID_ALL_OPTION_SPINNER.intValue() : _arrStateId[statePos];
    }

    public void setDefaultStatusSpinner() {
        _spinnerState.setSelection(DEFAULT_POSITION);
    }

    private boolean setChannelHashMap(Spinner spinnerChannel) {
        boolean result = true;

        // Only null triggers a load; a non-null list, even an empty one, skips it, and the spinner
        // is built from whatever the map already holds.
        ArrayList<ChannelResponseData> channels = ResourcesManager.getChannels();
        if (channels == null) {
            result = false;
            executeGetChannels(spinnerChannel);
        }

        return result;
    }

    private void executeGetChannels(final Spinner spinnerChannel) {
        WebRequestsContainer.getInstance().getChannelsWebRequests()
                .getChannels(_screen, _getChannelsWebRequest, new RequestManager.RequestListener<ChannelResponseData[]>() {
                    @Override
                    public void onRequestSuccess(ChannelResponseData[] data) {

                        ArrayList<ChannelResponseData> channelResponseDatas = new ArrayList<>();

                        ChannelResponseData channelAll = new ChannelResponseData();
                        channelAll.setId(ID_ALL_OPTION_SPINNER);
                        channelAll.setChannelId(ID_ALL_OPTION_SPINNER);
                        channelAll.setDescription(_screen.getString(R.string.spinner_all));
                        // The "all" option goes first in the list cached in ResourcesManager.
                        channelResponseDatas.add(0, channelAll);

                        // With null data, only the "all" entry is cached.
                        if (data != null) {
                            for (ChannelResponseData channel : data) {
                                channelResponseDatas.add(channel);
                            }
                        }

                        ResourcesManager.setChannels(channelResponseDatas);
                        populateChannelItemHashMap(channelResponseDatas);

                        internalFillSpinnerChannel(spinnerChannel);
                    }

                    @Override
                    public void onRequestFail(WebRequest request) {
                        super.onRequestFail(request);

                        // On failure the spinner is still built from the map, which may be empty
                        // or may still hold earlier entries.
                        internalFillSpinnerChannel(spinnerChannel);
                    }
                });
    }

    private void populateChannelItemHashMap(ArrayList<ChannelResponseData> channels) {
        if (channels != null) {
            for (ChannelResponseData channel : channels) {
                // A later channel with the same id replaces the earlier entry; the resource id is
                // always 0 here.
                CHANNEL_ITEM_HASH_MAP.put(channel.getChannelId(), new ChannelItem(0, channel.getDescription()));
            }
        }
    }

    public String getValueIdChannelSpinner() {
        String channel = null;

        int channelPos = _spinnerChannel.getSelectedItemPosition();
        // Position 0, the "all" entry after sorting, and no selection (INVALID_POSITION, which is
        // -1) both return null.
        if (_arrChannelId != null && channelPos > 0) {
            channel = String.valueOf(_arrChannelId[channelPos]);
        }

        return channel;
    }

    /**
     * Spinner entry kept in the static map; only the name is shown, and the resource id is stored
     * but never read in this class.
     */
    private class ChannelItem {
        private int _resourceId;
        private String _name;

        public ChannelItem(int resourceId, String name) {
            _resourceId = resourceId;
            _name = name;
        }

        public int getResourceId() {
            return _resourceId;
        }

        public String getName() {
            return _name;
        }
    }

}
