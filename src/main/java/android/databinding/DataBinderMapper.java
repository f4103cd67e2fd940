/*
 * Maps between Android layout resources and the data-binding classes built for them, and between
 * numeric binding-field ids and their names. A view's tag string such as "layout/login_0" goes
 * through getLayoutId to become an R.layout id. That id then goes through getDataBinder, which
 * picks the binding class whose static bind(view, component) call wraps an already inflated view.
 * There are no instance fields: both lookups are switches over constants, and the only shared data
 * is the static key table read by convertBrIdToString. An unmatched tag, id or index yields 0 or
 * null, so callers must check for those values.
 */
package android.databinding;

import android.view.View;

import com.zallerix.freeride.R;
import com.zallerix.freeride.databinding.ActivityAddresslistBinding;
import com.zallerix.freeride.databinding.ActivityDetailsBinding;
import com.zallerix.freeride.databinding.BindBinding;
import com.zallerix.freeride.databinding.BuyaddressBinding;
import com.zallerix.freeride.databinding.CationBinding;
import com.zallerix.freeride.databinding.CityItemBinding;
import com.zallerix.freeride.databinding.CodeBinding;
import com.zallerix.freeride.databinding.CommentBinding;
import com.zallerix.freeride.databinding.CommentMessageBinding;
import com.zallerix.freeride.databinding.CommunityBinding;
import com.zallerix.freeride.databinding.ConnectionBinding;
import com.zallerix.freeride.databinding.DataBinding;
import com.zallerix.freeride.databinding.DoingBinding;
import com.zallerix.freeride.databinding.EvaluationBinding;
import com.zallerix.freeride.databinding.ExchangeBinding;
import com.zallerix.freeride.databinding.FofferMessageBinding;
import com.zallerix.freeride.databinding.HomeBinding;
import com.zallerix.freeride.databinding.HomeReleaseBinding;
import com.zallerix.freeride.databinding.HomeaddressBinding;
import com.zallerix.freeride.databinding.InstallBinding;
import com.zallerix.freeride.databinding.InsuranceDetailsBinding;
import com.zallerix.freeride.databinding.IntegralmallBinding;
import com.zallerix.freeride.databinding.LoginBinding;
import com.zallerix.freeride.databinding.LookReleaseBinding;
import com.zallerix.freeride.databinding.LoveCartDetailsBinding;
import com.zallerix.freeride.databinding.LoveDetailsBinding;
import com.zallerix.freeride.databinding.LovecartBinding;
import com.zallerix.freeride.databinding.MalldetalisBinding;
import com.zallerix.freeride.databinding.MessageBinding;
import com.zallerix.freeride.databinding.MessageDetailsBinding;
import com.zallerix.freeride.databinding.MoveBinding;
import com.zallerix.freeride.databinding.MyaddressBinding;
import com.zallerix.freeride.databinding.MymainBinding;
import com.zallerix.freeride.databinding.NewMeBinding;
import com.zallerix.freeride.databinding.NicknameBinding;
import com.zallerix.freeride.databinding.OfferMessageBinding;
import com.zallerix.freeride.databinding.PasswordBinding;
import com.zallerix.freeride.databinding.PoiaddressBinding;
import com.zallerix.freeride.databinding.PushBinding;
import com.zallerix.freeride.databinding.PushDetailsBinding;
import com.zallerix.freeride.databinding.RankingBinding;
import com.zallerix.freeride.databinding.RealnameBinding;
import com.zallerix.freeride.databinding.RecommendBinding;
import com.zallerix.freeride.databinding.RegisterBinding;
import com.zallerix.freeride.databinding.ReservationBinding;
import com.zallerix.freeride.databinding.ReserveBinding;
import com.zallerix.freeride.databinding.ReserveDetailsBinding;
import com.zallerix.freeride.databinding.ReserveFragmentBinding;
import com.zallerix.freeride.databinding.RideUserlistBinding;
import com.zallerix.freeride.databinding.RideuserBinding;
import com.zallerix.freeride.databinding.SingaureBinding;
import com.zallerix.freeride.databinding.StrokeBinding;
import com.zallerix.freeride.databinding.TidingsDetailsBinding;
import com.zallerix.freeride.databinding.UpdataBinding;
import com.zallerix.freeride.databinding.WelfareBinding;
import com.zallerix.freeride.databinding.WelfareMessageBinding;
import com.zallerix.freeride.databinding.WidgetLayoutEmptyBinding;
import com.zallerix.freeride.databinding.WoBinding;

/**
 * Package-private, so only code in android.databinding can reach it. With no instance fields, one
 * instance can serve any number of lookups in any order.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }

  /**
   * Picks the binding class by layout id and hands the single root view and the component to that
   * class's static bind method, returning whatever it builds. The view must be the root inflated
   * from the layout the id names, because this mapping selects only by id and never inspects the
   * view. An id with no case, including the 0 that getLayoutId returns for an unknown tag, falls
   * through the switch to the null return below.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Each case label is an R.layout field, which a Java switch accepts only because those fields
    // are compile-time constants. The cases are listed alphabetically for reading, but their order
    // has no effect on which one matches.
    switch(layoutId) {
          // Every case has the same shape: one layout id paired with the binding type of the
          // matching name. Adding a layout means adding a case here and a tag case in getLayoutId,
          // or one direction of the lookup will answer with 0 or null.
          case R.layout.activity_addresslist: {
        return ActivityAddresslistBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_details: {
        return ActivityDetailsBinding.bind(view, bindingComponent);
      }
      case R.layout.bind: {
        return BindBinding.bind(view, bindingComponent);
      }
      case R.layout.buyaddress: {
        return BuyaddressBinding.bind(view, bindingComponent);
      }
      case R.layout.cation: {
        return CationBinding.bind(view, bindingComponent);
      }
      case R.layout.city_item: {
        return CityItemBinding.bind(view, bindingComponent);
      }
      case R.layout.code: {
        return CodeBinding.bind(view, bindingComponent);
      }
      case R.layout.comment: {
        return CommentBinding.bind(view, bindingComponent);
      }
      case R.layout.comment_message: {
        return CommentMessageBinding.bind(view, bindingComponent);
      }
      case R.layout.community: {
        return CommunityBinding.bind(view, bindingComponent);
      }
      case R.layout.connection: {
        return ConnectionBinding.bind(view, bindingComponent);
      }
      case R.layout.data: {
        return DataBinding.bind(view, bindingComponent);
      }
      case R.layout.doing: {
        return DoingBinding.bind(view, bindingComponent);
      }
      case R.layout.evaluation: {
        return EvaluationBinding.bind(view, bindingComponent);
      }
      case R.layout.exchange: {
        return ExchangeBinding.bind(view, bindingComponent);
      }
      case R.layout.foffer_message: {
        return FofferMessageBinding.bind(view, bindingComponent);
      }
      // For example, R.layout.home, as returned by getLayoutId for the tag "layout/home_0", lands
      // here and produces a HomeBinding.
      case R.layout.home: {
        return HomeBinding.bind(view, bindingComponent);
      }
      case R.layout.home_release: {
        return HomeReleaseBinding.bind(view, bindingComponent);
      }
      case R.layout.homeaddress: {
        return HomeaddressBinding.bind(view, bindingComponent);
      }
      case R.layout.install: {
        return InstallBinding.bind(view, bindingComponent);
      }
      case R.layout.insurance_details: {
        return InsuranceDetailsBinding.bind(view, bindingComponent);
      }
      case R.layout.integralmall: {
        return IntegralmallBinding.bind(view, bindingComponent);
      }
      case R.layout.login: {
        return LoginBinding.bind(view, bindingComponent);
      }
      case R.layout.look_release: {
        return LookReleaseBinding.bind(view, bindingComponent);
      }
      case R.layout.love_cart_details: {
        return LoveCartDetailsBinding.bind(view, bindingComponent);
      }
      case R.layout.love_details: {
        return LoveDetailsBinding.bind(view, bindingComponent);
      }
      case R.layout.lovecart: {
        return LovecartBinding.bind(view, bindingComponent);
      }
      case R.layout.malldetalis: {
        return MalldetalisBinding.bind(view, bindingComponent);
      }
      case R.layout.message: {
        return MessageBinding.bind(view, bindingComponent);
      }
      case R.layout.message_details: {
        return MessageDetailsBinding.bind(view, bindingComponent);
      }
      case R.layout.move: {
        return MoveBinding.bind(view, bindingComponent);
      }
      case R.layout.myaddress: {
        return MyaddressBinding.bind(view, bindingComponent);
      }
      case R.layout.mymain: {
        return MymainBinding.bind(view, bindingComponent);
      }
      case R.layout.new_me: {
        return NewMeBinding.bind(view, bindingComponent);
      }
      case R.layout.nickname: {
        return NicknameBinding.bind(view, bindingComponent);
      }
      case R.layout.offer_message: {
        return OfferMessageBinding.bind(view, bindingComponent);
      }
      case R.layout.password: {
        return PasswordBinding.bind(view, bindingComponent);
      }
      case R.layout.poiaddress: {
        return PoiaddressBinding.bind(view, bindingComponent);
      }
      case R.layout.push: {
        return PushBinding.bind(view, bindingComponent);
      }
      case R.layout.push_details: {
        return PushDetailsBinding.bind(view, bindingComponent);
      }
      case R.layout.ranking: {
        return RankingBinding.bind(view, bindingComponent);
      }
      case R.layout.realname: {
        return RealnameBinding.bind(view, bindingComponent);
      }
      case R.layout.recommend: {
        return RecommendBinding.bind(view, bindingComponent);
      }
      case R.layout.register: {
        return RegisterBinding.bind(view, bindingComponent);
      }
      case R.layout.reservation: {
        return ReservationBinding.bind(view, bindingComponent);
      }
      case R.layout.reserve: {
        return ReserveBinding.bind(view, bindingComponent);
      }
      case R.layout.reserve_details: {
        return ReserveDetailsBinding.bind(view, bindingComponent);
      }
      case R.layout.reserve_fragment: {
        return ReserveFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.ride_userlist: {
        return RideUserlistBinding.bind(view, bindingComponent);
      }
      case R.layout.rideuser: {
        return RideuserBinding.bind(view, bindingComponent);
      }
      case R.layout.singaure: {
        return SingaureBinding.bind(view, bindingComponent);
      }
      case R.layout.stroke: {
        return StrokeBinding.bind(view, bindingComponent);
      }
      case R.layout.tidings_details: {
        return TidingsDetailsBinding.bind(view, bindingComponent);
      }
      case R.layout.updata: {
        return UpdataBinding.bind(view, bindingComponent);
      }
      case R.layout.welfare: {
        return WelfareBinding.bind(view, bindingComponent);
      }
      case R.layout.welfare_message: {
        return WelfareMessageBinding.bind(view, bindingComponent);
      }
      case R.layout.widget_layout_empty: {
        return WidgetLayoutEmptyBinding.bind(view, bindingComponent);
      }
      // This is the last case. Any other layoutId, such as one for a layout with no binding class,
      // skips every case.
      case R.layout.wo: {
        return WoBinding.bind(view, bindingComponent);
      }
    }
    // Null signals that no binding is known for this id rather than raising an error, so the
    // caller decides how to react.
    return null;
  }

  /**
   * Overload for bindings that take several root views. With no case here, every id, view array
   * and component yields null, so no layout in this mapping is served through this path.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Turns a view's tag into a layout id in two steps. A switch on the tag's hash code narrows the
   * search to one candidate, then equals confirms the exact text, so two tags with the same hash
   * can't be confused. A match returns the R.layout id, which getDataBinder accepts; anything else
   * returns 0.
   */
  int getLayoutId(String tag) {
    // A view without a tag gets 0 here, before hashCode is called, since calling it on null would
    // throw NullPointerException.
    if (tag == null) {
      return 0;
    }
    // String.hashCode depends only on the characters, so the value is the same on every run and
    // can be compared against fixed case labels.
    final int code = tag.hashCode();
    switch(code) {
      // Each label is the hash of the tag string tested just below it. If a tag's text changes,
      // its label must be recomputed with String.hashCode, or that case will never be reached.
      case -1319232224: {
        if(tag.equals("layout/malldetalis_0")) {
          return R.layout.malldetalis;
        }
        // Breaking here instead of returning means that a different string sharing this hash drops
        // out of the switch and reaches the final return 0.
        break;
      }
      case -600875192: {
        if(tag.equals("layout/activity_details_0")) {
          return R.layout.activity_details;
        }
        break;
      }
      case -1578108644: {
        if(tag.equals("layout/ride_userlist_0")) {
          return R.layout.ride_userlist;
        }
        break;
      }
      case 300479938: {
        if(tag.equals("layout/ranking_0")) {
          return R.layout.ranking;
        }
        break;
      }
      case -506889901: {
        if(tag.equals("layout/message_0")) {
          return R.layout.message;
        }
        break;
      }
      case 378644015: {
        if(tag.equals("layout/tidings_details_0")) {
          return R.layout.tidings_details;
        }
        break;
      }
      case 652230352: {
        if(tag.equals("layout/push_0")) {
          return R.layout.push;
        }
        break;
      }
      case 1967359054: {
        if(tag.equals("layout/wo_0")) {
          return R.layout.wo;
        }
        break;
      }
      case 822156182: {
        if(tag.equals("layout/message_details_0")) {
          return R.layout.message_details;
        }
        break;
      }
      case -2128152293: {
        if(tag.equals("layout/mymain_0")) {
          return R.layout.mymain;
        }
        break;
      }
      case 816271094: {
        if(tag.equals("layout/integralmall_0")) {
          return R.layout.integralmall;
        }
        break;
      }
      case 1922192031: {
        if(tag.equals("layout/realname_0")) {
          return R.layout.realname;
        }
        break;
      }
      case -1779951687: {
        if(tag.equals("layout/rideuser_0")) {
          return R.layout.rideuser;
        }
        break;
      }
      case -670991411: {
        if(tag.equals("layout/new_me_0")) {
          return R.layout.new_me;
        }
        break;
      }
      case 864484339: {
        if(tag.equals("layout/city_item_0")) {
          return R.layout.city_item;
        }
        break;
      }
      case 250418195: {
        if(tag.equals("layout/push_details_0")) {
          return R.layout.push_details;
        }
        break;
      }
      case -247650002: {
        if(tag.equals("layout/stroke_0")) {
          return R.layout.stroke;
        }
        break;
      }
      case -1802514955: {
        if(tag.equals("layout/community_0")) {
          return R.layout.community;
        }
        break;
      }
      case 576182552: {
        if(tag.equals("layout/activity_addresslist_0")) {
          return R.layout.activity_addresslist;
        }
        break;
      }
      case -561892949: {
        if(tag.equals("layout/comment_0")) {
          return R.layout.comment;
        }
        break;
      }
      case 560888263: {
        if(tag.equals("layout/move_0")) {
          return R.layout.move;
        }
        break;
      }
      case 1287075225: {
        if(tag.equals("layout/register_0")) {
          return R.layout.register;
        }
        break;
      }
      // Worked path: the hash of tag "layout/home_0" matches this label, equals succeeds, and
      // R.layout.home is returned. The tag "layout/home_1" fails every equals check whatever its
      // hash, so it ends at return 0; only the exact "_0" tags listed here are recognised.
      case 417474389: {
        if(tag.equals("layout/home_0")) {
          return R.layout.home;
        }
        break;
      }
      case 1221238379: {
        if(tag.equals("layout/love_details_0")) {
          return R.layout.love_details;
        }
        break;
      }
      case -645007596: {
        if(tag.equals("layout/myaddress_0")) {
          return R.layout.myaddress;
        }
        break;
      }
      // Matching is exact and case-sensitive. "Layout/widget_layout_empty_0", or the same text
      // with a trailing space, fails equals even when a hash label happens to match.
      case -2059259937: {
        if(tag.equals("layout/widget_layout_empty_0")) {
          return R.layout.widget_layout_empty;
        }
        break;
      }
      case 520865288: {
        if(tag.equals("layout/recommend_0")) {
          return R.layout.recommend;
        }
        break;
      }
      case -725517189: {
        if(tag.equals("layout/updata_0")) {
          return R.layout.updata;
        }
        break;
      }
      case -224742119: {
        if(tag.equals("layout/exchange_0")) {
          return R.layout.exchange;
        }
        break;
      }
      case -150568931: {
        if(tag.equals("layout/home_release_0")) {
          return R.layout.home_release;
        }
        break;
      }
      case -1993667352: {
        if(tag.equals("layout/cation_0")) {
          return R.layout.cation;
        }
        break;
      }
      case -693554443: {
        if(tag.equals("layout/login_0")) {
          return R.layout.login;
        }
        break;
      }
      case 290233184: {
        if(tag.equals("layout/data_0")) {
          return R.layout.data;
        }
        break;
      }
      case -735676972: {
        if(tag.equals("layout/connection_0")) {
          return R.layout.connection;
        }
        break;
      }
      case 2043502258: {
        if(tag.equals("layout/evaluation_0")) {
          return R.layout.evaluation;
        }
        break;
      }
      case 274060515: {
        if(tag.equals("layout/code_0")) {
          return R.layout.code;
        }
        break;
      }
      case 1020111987: {
        if(tag.equals("layout/comment_message_0")) {
          return R.layout.comment_message;
        }
        break;
      }
      case 798339971: {
        if(tag.equals("layout/doing_0")) {
          return R.layout.doing;
        }
        break;
      }
      case 188555741: {
        if(tag.equals("layout/look_release_0")) {
          return R.layout.look_release;
        }
        break;
      }
      case 154248081: {
        if(tag.equals("layout/password_0")) {
          return R.layout.password;
        }
        break;
      }
      case 603992216: {
        if(tag.equals("layout/welfare_0")) {
          return R.layout.welfare;
        }
        break;
      }
      case -1269986805: {
        if(tag.equals("layout/reserve_details_0")) {
          return R.layout.reserve_details;
        }
        break;
      }
      case -1264064928: {
        if(tag.equals("layout/poiaddress_0")) {
          return R.layout.poiaddress;
        }
        break;
      }
      case -745662359: {
        if(tag.equals("layout/reserve_fragment_0")) {
          return R.layout.reserve_fragment;
        }
        break;
      }
      case 25684969: {
        if(tag.equals("layout/insurance_details_0")) {
          return R.layout.insurance_details;
        }
        break;
      }
      case -1338889016: {
        if(tag.equals("layout/reserve_0")) {
          return R.layout.reserve;
        }
        break;
      }
      case -523584852: {
        if(tag.equals("layout/singaure_0")) {
          return R.layout.singaure;
        }
        break;
      }
      case -2081406776: {
        if(tag.equals("layout/lovecart_0")) {
          return R.layout.lovecart;
        }
        break;
      }
      case -557289888: {
        if(tag.equals("layout/welfare_message_0")) {
          return R.layout.welfare_message;
        }
        break;
      }
      case 241671924: {
        if(tag.equals("layout/foffer_message_0")) {
          return R.layout.foffer_message;
        }
        break;
      }
      case 814953756: {
        if(tag.equals("layout/love_cart_details_0")) {
          return R.layout.love_cart_details;
        }
        break;
      }
      case 182721956: {
        if(tag.equals("layout/buyaddress_0")) {
          return R.layout.buyaddress;
        }
        break;
      }
      case -1589962000: {
        if(tag.equals("layout/offer_message_0")) {
          return R.layout.offer_message;
        }
        break;
      }
      case 240187187: {
        if(tag.equals("layout/bind_0")) {
          return R.layout.bind;
        }
        break;
      }
      case 962169319: {
        if(tag.equals("layout/install_0")) {
          return R.layout.install;
        }
        break;
      }
      case -1923454812: {
        if(tag.equals("layout/nickname_0")) {
          return R.layout.nickname;
        }
        break;
      }
      case 83541633: {
        if(tag.equals("layout/homeaddress_0")) {
          return R.layout.homeaddress;
        }
        break;
      }
      // This is the last tag case. The cases here are not in the same order as in getDataBinder,
      // and they need not be, since a switch jumps straight to the matching label.
      case 299022936: {
        if(tag.equals("layout/reservation_0")) {
          return R.layout.reservation;
        }
        break;
      }
    }
    // 0 is the not-found value for null or unmatched tags. Android never assigns 0 as a resource
    // id, so it can't clash with a real layout, and getDataBinder maps it to null.
    return 0;
  }

  /**
   * Translates a numeric binding-field id into its name by using it as an index into
   * InnerBrLookup.sKeys. For example, id 3 gives "stateModel" and id 0 gives "_all".
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked, so a negative id or one past the table's end returns null instead
    // of throwing ArrayIndexOutOfBoundsException. With the five keys listed, ids 0 to 4 are valid,
    // while 5 or -1 yield null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // Ids map one to one onto array positions, so the order of sKeys is part of the contract.
    // Inserting a name in the middle would shift every later id to a different string.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Nested holder for the key table. A static nested class is initialised on first use, so the
   * array is built by the first convertBrIdToString call that reaches it.
   */
  private static class InnerBrLookup {
    /**
     * Each name's position is its id: index 0 holds "_all" and the rest follow alphabetically.
     * Numeric ids passed to convertBrIdToString must follow this same order to get back the right
     * name.
     */
    static String[] sKeys = new String[]{
      "_all", 
      "currentStateLabel", 
      "emptyIconRes", 
      "stateModel", 
      "welfareMessage"};
  }
}
