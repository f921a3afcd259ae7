/*
 * Maps a user-info HTTP result to its Person, storing it in UserInfoCache along the way; a missing
 * model or user_info turns the result into a thrown HttpException.
 */
package app.user;

import com.talvavia.weparty.model.bean.server.HttpResult;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.model.bean.user.PersonModel;

import app.net.error.HttpException;
import io.reactivex.functions.Function;

public final class PersonResultMapper implements Function<HttpResult<PersonModel>, Person> {
    @Override
    public Person apply(HttpResult<PersonModel> result) throws HttpException {
        PersonModel personModel = result.getData();
        // cacheUserInfo returns null exactly when there is no person to return.
        Person person = UserInfoCache.cacheUserInfo(personModel);

        if (person == null) {
            throw HttpException.fromResult(result);
        } else {
            return personModel.user_info;
        }
    }
}
