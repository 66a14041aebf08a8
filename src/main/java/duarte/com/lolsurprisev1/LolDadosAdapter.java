/*
 * Builds one list row per LolDados item. When the ListView offers a recycled row, getView reuses
 * it; otherwise it inflates the row layout into a new LinearLayout. It then writes the item's
 * picture, name, club and rarity into that row's four views.
 */
package duarte.com.lolsurprisev1;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class LolDadosAdapter extends ArrayAdapter<LolDados> {
    Context context;
    String response;
    int resource;
    /**
     * The row layout id is kept for getView; the item list itself is held by ArrayAdapter through
     * the super call.
     */
    public LolDadosAdapter(Context context, int resource, List<LolDados> items) {
        super(context, resource, items);
        this.resource = resource;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LolDados lolDados = getItem(position);
        LinearLayout lolView;
        // The layout is inflated into a new LinearLayout with attachToRoot true, so every row this
        // adapter creates is a LinearLayout, and that is why a recycled convertView can be cast
        // back to one.
        if (convertView == null) {
            lolView = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater li;
            li = (LayoutInflater) getContext().getSystemService(inflater);
            li.inflate(resource, lolView, true);
        } else {
            lolView = (LinearLayout) convertView;
        }
        ImageView imgLol = lolView.findViewById(R.id.imgLol);
        TextView lolNome = lolView.findViewById(R.id.lolNome);
        // Sizes are in raw pixels, 30 bold for the name and 20 for club and rarity, so they do not
        // scale with screen density or font settings; they are set again on every call, recycled
        // or not.
        lolNome.setTypeface(null, Typeface.BOLD);
        lolNome.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        TextView lolClube = lolView.findViewById(R.id.lolClube);
        lolClube.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        TextView lolRaridade = lolView.findViewById(R.id.lolRaridade);
        lolRaridade.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        imgLol.setImageResource(lolDados.getImagem());
        lolNome.setText(lolDados.getNome());
        lolClube.setText(lolDados.getClube());
        lolRaridade.setText(lolDados.getRaridade());
        return lolView;
    }
}
