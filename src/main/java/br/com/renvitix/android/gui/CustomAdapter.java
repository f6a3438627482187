/*
 * ArrayAdapter over Resultado items that builds each list row from the layout passed to the
 * constructor. It fills name, phone, a composed address line and locality into four TextViews
 * looked up by id.
 */
package br.com.renvitix.android.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.renvitix.android.R;
import br.com.renvitix.android.Resultado;

import java.util.List;

/**
 * Classe customizada para ListView
 */
public class CustomAdapter extends ArrayAdapter<Resultado> {
    private final LayoutInflater inflater;
    private final int resourceId;

    public CustomAdapter(Context context, int resource, List<Resultado> objects) {
        super(context, resource, objects);
        this.inflater = LayoutInflater.from(context);
        this.resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Resultado r = getItem(position);
        View view;

        // A new row is inflated on every call and convertView is not reused; attachToRoot is false
        // because the list adds the row itself.
        view = inflater.inflate(resourceId, parent, false);

        TextView txtNome, txtFone, txtEnd, txtLocal;
        txtNome = (TextView)view.findViewById(R.id.iTxtNome);
        txtFone = (TextView)view.findViewById(R.id.iTxtFone);
        txtEnd = (TextView)view.findViewById(R.id.iTxtEnd);
        txtLocal = (TextView)view.findViewById(R.id.iTxtLocal);

        String endereco = r.getEndereco();

        // An empty or null number appends " - S/N", otherwise ", " and the number, and a non-empty
        // complement follows. Rua A with 10 and Apto 2 gives "Rua A, 10 - Apto 2"; Rua A with no
        // number gives "Rua A - S/N".
        if((r.getNumero()==null) || (r.getNumero().equals("")))
            endereco += " - S/N";
        else
            endereco += ", " + r.getNumero();

        if((r.getComplemento()!=null) && !r.getComplemento().equals(""))
            endereco += " - " + r.getComplemento();

        txtNome.setText(r.getNome());
        txtFone.setText(r.getFone());
        txtEnd.setText(endereco);
        txtLocal.setText(r.getLocalidade());

        return view;

    }
}
