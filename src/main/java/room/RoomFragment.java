package room;

import androidx.fragment.app.Fragment;

/**
 * The room page type. When it is the page in content_container, MainActivity's back key (portrait)
 * exits the app by a double press instead of popping the back stack.
 */
public class RoomFragment extends Fragment {
}
