package app.route;

/**
 * The home page as a navigation target: ActivityUtils.navigate(context, new HomeRoute()) shows
 * the home once the start-up screen is done.
 */
public final class HomeRoute {

    public HomeRoute() {
    }
}
