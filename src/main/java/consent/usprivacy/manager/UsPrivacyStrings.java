/*
 * Checks and edits four-character US privacy strings made of version '1' and three flags, each
 * 'Y', 'N' or '-'. Invalid input is replaced by "1---" before a flag is read or replaced.
 */
package consent.usprivacy.manager;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.util2.StringUtil;
import com.kochava.consent.usprivacy.UsPrivacyStringValue;

@AnyThread
@SuppressWarnings( "PointlessBooleanExpression" )
public final class UsPrivacyStrings
{
    /**
     * For example, "1YN-" is valid, while "2YNN", "1YNX" and the empty string are not.
     */
    public static boolean isValid( final @NonNull String usp )
    {
        if ( usp.length() != 4 ) {
            return false;
        }

        // [version]
        if ( usp.charAt( 0 ) != '1' ) {
            return false;
        }

        for ( int i = 1; i < 4; ++i ) {
            final char c = usp.charAt( i );
            if ( !( c == 'Y' || c == 'N' || c == '-' ) ) {
                return false;
            }
        }

        return true;
    }

    public static @NonNull UsPrivacyStringValue getOptOut( final @NonNull String usp )
    {
        final String string = normalize( usp );
        // For example, "1YYN" reads index 2 as 'Y', and any invalid input reads '-' from "1---".
        return UsPrivacyStringValue.fromChar( string.charAt( 2 ) );
    }


    // Character 1 holds the notice flag, character 2 the opt-out-of-sale flag.

    public static @NonNull String setNotice( final @NonNull String usp, final @NonNull UsPrivacyStringValue value )
    {
        // Because the input is normalized first, an invalid string comes back as "1---" with only
        // index 1 replaced.
        return StringUtil.replaceChar( normalize( usp ), 1, value.toChar() );
    }

    public static @NonNull String setOptOut( final @NonNull String usp, final @NonNull UsPrivacyStringValue value )
    {
        return StringUtil.replaceChar( normalize( usp ), 2, value.toChar() );
    }


    public static @NonNull String normalize( final @NonNull String usp )
    {
        return isValid( usp ) ? usp : "1---";
    }
}
