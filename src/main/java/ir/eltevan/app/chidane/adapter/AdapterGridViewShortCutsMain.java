/*
 * Runs the home screen shortcuts. A notification shortcut appends its id to the notification URL
 * and shows that menu. The room shortcut asks RoomAdsService for the room and shows either the
 * room's name or a service failure message.
 */
package ir.eltevan.app.chidane.adapter;

import ir.eltevan.app.chidane.getjson.GetSingleMenu;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.Models.RoomAds;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.ShowMessage;
import ir.eltevan.app.chidane.library.Urls;
import ir.eltevan.app.chidane.service.RoomAdsService;

import www.avvalsanat.ir.R;

/**
 * The actions of the home screen's shortcuts.
 */
public class AdapterGridViewShortCutsMain {

    /**
     * Opens the notification with this id.
     */
    public static void startAction(int id) {
        // For example, id 7 requests Urls.NOTIFICATION followed by 7.
        GetSingleMenu.show(Urls.NOTIFICATION + id);
    }

    /**
     * Enters the customer's room: it is loaded into G.Room and greeted by name.
     */
    public static void startRoom(String link) {
        new RoomAdsService().getRoom(new ApiHandler<RoomAds.Room>() {
            @Override
            public void handle(RoomAds.Room room) {
                ShowMessage.show(room.Name);
            }

            @Override
            public void handleError(int statusCode) {
                // Every failure status gets the same generic message.
                ShowMessage.show(G.context.getString(R.string.fail_service));
            }
        });
    }
}
